/*
 * Decodes the image through ImageIO into heap memory, whereas Minecraft's NativeImage keeps its
 * pixels in native memory.
 */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** Stand-in for Minecraft's NativeImage (not served here): a decoded PNG. */
public class class_1011 {
    private final BufferedImage image;

    private class_1011(BufferedImage image) { this.image = image; }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Not a PNG image");
        return new class_1011(image);
    }
}
