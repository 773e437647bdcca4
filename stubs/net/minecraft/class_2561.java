package net.minecraft;

/** Stand-in for Minecraft's Text (not served here). */
public interface class_2561 {
    static class_5250 method_43470(String literal) { return new class_5250(literal); }
    static class_5250 method_43473() { return new class_5250(""); }

    /** The whole text: its own string, then each appended part. */
    String getString();
}
