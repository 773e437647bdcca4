package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's NativeImageBackedTexture (not served here): a named texture made from an image. */
public class class_1043 {
    private final Supplier<String> name;
    private final class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) { this.name = name; this.image = image; }
}
