/*
 * Loads a PNG icon for each listed mode from bundled resources, registers each as a texture under
 * its own identifier, and maps mode to identifier. getIcon and isLoaded only read that map, so
 * they see a mode only after the queued load has finished for it.
 */
package dev.fenlalix.tiertagger.util;

import dev.fenlalix.tiertagger.RankedTierTagger;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class TierIconLoader {

    private static final String[] MODES = {
            "nethpot", "diapot", "mace", "sword", "axe", "smp", "uhc", "crystal"
    };

    private static final Map<String, class_2960> ICONS = new ConcurrentHashMap<>();
    /**
     * Plain flag set before the task runs, so repeat calls queue nothing and failed modes are
     * never retried.
     */
    private static boolean loaded = false;

    public static void loadAll() {
        if (loaded) return;
        loaded = true;
        // Texture registration has to happen on the client thread
        class_310.method_1551().execute(() -> {
            for (String mode : MODES) {
                try {
                    String path = "/assets/rankedtiertagger/textures/tiers/" + mode + ".png";
                    InputStream is = TierIconLoader.class.getResourceAsStream(path);
                    // A missing file leaves that mode out of the map.
                    if (is == null) { RankedTierTagger.LOGGER.warn("[Icons] Not found: {}", path); continue; }
                    class_1011 img = class_1011.method_4309(is);
                    is.close();
                    class_1043 tex = new class_1043(() -> "rankedtiertagger_" + mode, img);
                    class_2960 id = class_2960.method_60655("rankedtiertagger", "icon_" + mode);
                    class_310.method_1551().method_1531().method_4616(id, tex);
                    // Reached only after registration succeeds, so any exception keeps the mode
                    // absent.
                    ICONS.put(mode, id);
                    RankedTierTagger.LOGGER.debug("[Icons] Registered: {}", mode);
                } catch (Exception e) {
                    RankedTierTagger.LOGGER.warn("[Icons] Failed {}: {}", mode, e.getMessage());
                }
            }
        });
    }

    public static void preloadAll() { loadAll(); }

    /**
     * Returns null for unknown or unloaded modes.
     */
    public static class_2960 getIcon(String mode) { return ICONS.get(mode); }

    public static boolean isLoaded(String mode) { return ICONS.containsKey(mode); }
}
