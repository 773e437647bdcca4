/*
 * Checks what starting the mod does. A missing config file is written with the defaults, a file
 * that cannot be used is read as the defaults, and every mode's icon is registered under its key.
 */
package dev.fenlalix.tiertagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import dev.fenlalix.tiertagger.api.PlayerTierProfile.Gamemode;
import dev.fenlalix.tiertagger.config.TierConfig;
import dev.fenlalix.tiertagger.util.TierIconLoader;

import host.Game;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void firstStartWritesTheDefaultsAndNullModesOrABrokenFileGetThemBack() throws Exception {
        // GameRun deletes the config file before starting, so this start must write the defaults
        // itself.
        new GameRun();
        TierConfig written = new Gson().fromJson(GameRun.config(), TierConfig.class);
        assertTrue(written.modEnabled);
        assertEquals(5, written.cacheMinutes);
        assertEquals(Gamemode.values().length, written.enabledModes.size());

        // The null mode list is replaced by every mode while showIcons keeps the file's false.
        // Building a new Game runs the entrypoint again, which reloads the config.
        Files.writeString(GameRun.CONFIG, "{\"showIcons\": false, \"enabledModes\": null}");
        new Game(new PrintStream(OutputStream.nullOutputStream()));
        assertFalse(RankedTierTagger.getConfig().showIcons);
        assertEquals(Gamemode.values().length, RankedTierTagger.getConfig().enabledModes.size());

        // An empty file and a hand-edit left broken start on the defaults.
        for (String broken : new String[] {" \n", "{\"modEnabled\": false,"}) {
            // The broken text asks for modEnabled false, yet it comes back true, so nothing from
            // the unparsable text is kept.
            Files.writeString(GameRun.CONFIG, broken);
            new Game(new PrintStream(OutputStream.nullOutputStream()));
            assertTrue(RankedTierTagger.getConfig().modEnabled);
        }
    }

    @Test
    void startRegistersEveryModeIcon() throws Exception {
        new GameRun();
        for (Gamemode mode : Gamemode.values()) {
            // The icon id prints as namespace:path, so for the key mace the expected string is
            // rankedtiertagger:icon_mace.
            assertEquals("rankedtiertagger:icon_" + mode.key, String.valueOf(TierIconLoader.getIcon(mode.key)));
        }
    }
}
