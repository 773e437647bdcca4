/*
 * Holds the mod's settings and stores them as pretty-printed JSON in rankedtiertagger.json under
 * the Fabric config directory. load() reads the file and deserializes it with Gson. When the file
 * is missing, or reading or parsing fails, it builds defaults and writes them back with save().
 * The strings in enabledModes are matched against PlayerTierProfile.Gamemode.key by the nametag
 * and tab-list code.
 */
package dev.fenlalix.tiertagger.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.fenlalix.tiertagger.RankedTierTagger;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public class TierConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("rankedtiertagger.json");

    public boolean modEnabled = true;
    public boolean showIcons = true;
    public boolean showInTabList = true;
    public boolean showInNametag = true;
    public boolean showAllModes = true;
    public int cacheMinutes = 5;
    public Set<String> enabledModes = new HashSet<>(Arrays.asList(
            "nethpot", "diapot", "mace", "sword", "axe", "smp", "uhc", "crystal"
    ));

    public static TierConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                TierConfig cfg = GSON.fromJson(json, TierConfig.class);
                // Gson returns null for an empty file; those defaults are returned without being
                // written to disk.
                if (cfg == null) cfg = new TierConfig();
                // A file that sets enabledModes to null would otherwise make later contains()
                // calls throw.
                if (cfg.enabledModes == null) {
                    cfg.enabledModes = new HashSet<>(Arrays.asList(
                            "nethpot", "diapot", "mace", "sword", "axe", "smp", "uhc", "crystal"
                    ));
                }
                return cfg;
            } catch (IOException | JsonParseException e) {
                RankedTierTagger.LOGGER.warn("[RankedTierTagger] Failed to load config: {}", e.getMessage());
            }
        }
        TierConfig cfg = new TierConfig();
        cfg.save();
        return cfg;
    }

    /**
     * Write failures are only logged, so load() still returns the in-memory defaults.
     */
    public void save() {
        try { Files.writeString(CONFIG_PATH, GSON.toJson(this)); }
        catch (IOException e) { RankedTierTagger.LOGGER.warn("[RankedTierTagger] Failed to save config: {}", e.getMessage()); }
    }
}
