/*
 * Runs the mod only on demand. Each action line does one step, then waits for the background work
 * and runs the queued client tasks, whereas Minecraft runs its loop on its own and never waits for
 * the mod's lookups.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import dev.fenlalix.tiertagger.mixin.GameMenuMixin;
import dev.fenlalix.tiertagger.mixin.PlayerEntityRendererMixin;
import dev.fenlalix.tiertagger.mixin.PlayerListHudMixin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_10042;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_355;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stand-in for the game: Minecraft with Fabric Loader, which are not served here. It starts the mod
 * as Fabric does, runs the client's queued tasks and, since no mixin transformer runs here, calls
 * each mixin's handler at its injection point. It reads one action a line and prints what the
 * player would see.
 */
public class Game {
    private static final List<String> SCREEN_ACTIONS = List.of("click", "type", "scroll", "render", "esc");

    public final class_310 client = new class_310();
    private final PrintStream out;

    public Game(PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        try (Reader mod = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Each client entrypoint is read only as a plain class name. Fabric Loader also
            // accepts an object with an adapter and a value, which getAsString rejects here.
            for (JsonElement entrypoint : JsonParser.parseReader(mod).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance())
                        .onInitializeClient();
            }
        }
        client.runTasks();
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) game.act(line);
    }

    public void act(String line) throws InterruptedException {
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        String[] words = line.trim().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        class_437 screen = client.field_1755;
        if (screen == null && SCREEN_ACTIONS.contains(words[0])) {
            out.println("No screen is open");
            return;
        }
        switch (words[0]) {
            case "join" -> {
                String[] nameAndId = arg.split(" ");
                client.method_1562().method_2880()
                        .add(new class_640(new GameProfile(UUID.fromString(nameAndId[1]), nameAndId[0])));
            }
            case "menu" -> client.method_1507(pauseMenu());
            case "click" -> screen.children().stream()
                    .filter(w -> w instanceof class_4185 && w.getMessage().getString().strip().startsWith(arg))
                    .findFirst()
                    .ifPresentOrElse(b -> ((class_4185) b).press(), () -> out.println("No button " + arg));
            case "type" -> {
                if (screen.focused() instanceof class_342 field) field.method_1852(field.method_1882() + arg);
                else out.println("No text field");
            }
            case "scroll" -> screen.method_25401(screen.field_22789 - 20, screen.field_22790 / 2, 0, Double.parseDouble(arg));
            case "render" -> screen.method_25394(new class_332(out), 0, 0, 0);
            case "tab" -> tabList();
            case "nametags" -> nametags();
            case "esc" -> screen.method_25419();
            // The end-of-tick listeners fire only on this action, not twenty times a second as
            // they do in Minecraft.
            case "tick" -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            default -> out.println("Unknown action " + words[0]);
        }
        // Searches and lookups run in the background (the common pool, or a thread each where it
        // has a single worker) and hand their results to the client thread.
        ForkJoinPool.commonPool().awaitQuiescence(15, TimeUnit.SECONDS);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!t.isDaemon() && !running.contains(t)) t.join(15_000);
        }
        client.runTasks();
    }

    /** The pause menu as the transformer leaves it: GameMenuMixin's handler runs at the end of init. */
    private class_437 pauseMenu() {
        return new GameMenuMixin() {
            @Override
            protected void method_25426() {
                super.method_25426();
                inject(this, "fenlalix$addMenuButton", new CallbackInfo("method_25426", false));
            }
        };
    }

    private void tabList() {
        class_355 hud = new class_355();
        PlayerListHudMixin merged = new PlayerListHudMixin() {};
        for (class_640 entry : client.method_1562().method_2880()) {
            CallbackInfoReturnable<class_2561> cir = new CallbackInfoReturnable<>("method_1918", true, hud.method_1918(entry));
            inject(merged, "fenlalix$injectTabListName", entry, cir);
            out.println(cir.getReturnValue().getString());
        }
    }

    private void nametags() {
        class_922 renderer = new class_922();
        PlayerEntityRendererMixin merged = new PlayerEntityRendererMixin() {};
        for (class_640 entry : client.method_1562().method_2880()) {
            class_742 player = new class_742(entry.method_2966());
            class_10042 state = new class_10042();
            renderer.method_62355(player, state, 0);
            inject(merged, "fenlalix$injectNametag", player, state, 0f,
                    new CallbackInfo("method_62355", false));
            out.println(state.field_53337.getString());
        }
    }

    /** Calls a mixin's handler on the object that stands for its target with the mixin merged in. */
    private static void inject(Object merged, String handler, Object... args) {
        try {
            // The handler is called by reflection on an anonymous subclass of the mixin class, not
            // woven into the target method.
            for (Method m : merged.getClass().getSuperclass().getDeclaredMethods()) {
                if (!m.getName().equals(handler)) continue;
                m.setAccessible(true);
                m.invoke(merged, args);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(handler, e);
        }
    }
}
