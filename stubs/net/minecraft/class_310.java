package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/** Stand-in for Minecraft's client (not served here): its queued tasks, current screen, textures and connection. */
public class class_310 implements Executor {
    private static class_310 instance;

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_1060 textureManager = new class_1060();
    private final class_634 networkHandler = new class_634();
    public class_437 field_1755;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    /** The task waits for the game's client thread, which calls runTasks. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** A new screen is laid out at the scaled size of an 854x480 window. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public class_1060 method_1531() { return textureManager; }
    public class_634 method_1562() { return networkHandler; }
}
