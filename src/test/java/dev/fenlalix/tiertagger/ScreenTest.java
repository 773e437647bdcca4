/*
 * Drives the settings screen through the game's action lines. The pause menu's button opens the
 * screen, the toggles are checked by reading the saved config file back, and the search runs
 * against the sample tier rows. Each test builds a fresh GameRun, so every test starts from
 * default settings and an empty cache.
 */
package dev.fenlalix.tiertagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import dev.fenlalix.tiertagger.config.TierConfig;
import dev.fenlalix.tiertagger.screen.FenlaLixScreen;

import java.util.Set;

import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class ScreenTest {
    /**
     * A click picks the first button whose stripped label starts with the given text, so the icon
     * alone is enough to pick the RankedTiers button.
     */
    private static final String OPEN = "click \uD83C\uDFC6";

    /**
     * Parses the file on disk rather than the live config, so each assertion proves that the
     * change was written out and not only held in memory.
     */
    private static TierConfig saved() throws Exception { return new Gson().fromJson(GameRun.config(), TierConfig.class); }

    @Test
    void pauseMenuButtonIsCentredAboveTheBottomAndOpensTheScreenOverTheMenu() throws Exception {
        GameRun run = new GameRun();
        // 427 / 2 - 102 = 111; 240 / 4 + 168 = 228 is clamped to 240 - 30.
        assertEquals("111,210 #FFFFFF \uD83C\uDFC6 RankedTiers\n", run.act("menu", "render"));
        // Kept so the Back check can prove that the very same pause menu instance comes back, not
        // a newly built one.
        class_437 menu = run.game.client.field_1755;
        run.act(OPEN);
        assertInstanceOf(FenlaLixScreen.class, run.game.client.field_1755);
        run.act("click Back");
        assertSame(menu, run.game.client.field_1755);
    }

    @Test
    void togglesChangeTheConfigFile() throws Exception {
        GameRun run = new GameRun();
        // These three toggles start true on a fresh config, so one click on each must leave all
        // three false.
        run.act("menu", OPEN, "click Mod Enabled", "click Show Icons", "click Show in Tab List");
        TierConfig cfg = saved();
        assertFalse(cfg.modEnabled || cfg.showIcons || cfg.showInTabList);

        // Turning off all modes leaves an empty set. Enabling the eighth mode, Crystal, completes
        // the set and turns showAllModes back on, and removing any one mode turns it off again.
        run.act("click Show: All Gamemodes");
        assertEquals(Set.of(), saved().enabledModes);
        run.act("click Nethpot", "click Diapot", "click Mace", "click Sword", "click Axe", "click SMP", "click UHC");
        assertEquals(Set.of("nethpot", "diapot", "mace", "sword", "axe", "smp", "uhc"), saved().enabledModes);
        run.act("click Crystal");
        assertTrue(saved().showAllModes);
        run.act("click Mace");
        assertFalse(saved().enabledModes.contains("mace") || saved().showAllModes);
    }

    @Test
    void searchListsEachMatchingPlayerWithHisModesAndScrolls() throws Exception {
        GameRun run = new GameRun();
        // The search for mar matches three sample rows, as the 3 results line shows. Marlow is
        // drawn in the first slot at y 62 with his Nethpot LT2, and Marrow is drawn last at y 214.
        String screen = run.act("menu", OPEN, "type mar", "click Search", "render");
        assertTrue(screen.contains("230,62 #E8EAF0 Marlow\n238,78 #FFFFFF \uE001\n248,78 #5A5F7A Nethpot:\n300,78 #CF6679 LT2\n"));
        assertTrue(screen.contains("276,162 #F5C842 LT1\n"));
        assertTrue(screen.contains("230,214 #E8EAF0 Marrow\n230,218 #5A5F7A 3 results\n"));

        // Scrolling by -1 over the list brings Marlowe_ into the first slot, at the same y 62 that
        // Marlow held.
        screen = run.act("scroll -1", "render");
        assertTrue(screen.contains("230,62 #E8EAF0 Marlowe_\n"));
        assertTrue(screen.contains("288,162 #4CAF82 LT5\n"));
    }

    @Test
    void emptySearchSendsNothingAndAnUnknownNameIsNotTested() throws Exception {
        GameRun run = new GameRun();
        // With an empty box the screen keeps its prompt. The name zzz matches no sample row, so
        // the screen shows the not-tested message instead of a list.
        assertTrue(run.act("menu", OPEN, "click Search", "render").contains("Type a name and press Search"));
        assertTrue(run.act("type zzz", "click Search", "render").contains("#FF6B6B This player is not tested in FenlaLix"));
    }

    @Test
    void clearCacheEmptiesTheCache() throws Exception {
        GameRun run = new GameRun();
        // One entry is added first, so a size of 0 afterwards shows that Clear Cache really
        // removed something.
        RankedTierTagger.getTierCache().putEmpty("00000000-0000-0000-0000-000000000001");
        String screen = run.act("menu", OPEN, "click Clear Cache", "render");
        assertEquals(0, RankedTierTagger.getTierCache().size());
        assertTrue(screen.contains("#FF6B6B Cache cleared!"));
    }
}
