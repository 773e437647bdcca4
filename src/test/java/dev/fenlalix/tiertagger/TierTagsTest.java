/*
 * Checks the tags built from cached tiers, both the best tier in the tab list and every enabled
 * mode on the nametag. It also checks the tick that fills the cache from the sample rows and
 * refetches an entry that has expired, and how TierData ranks and colours a tier.
 */
package dev.fenlalix.tiertagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.fenlalix.tiertagger.api.PlayerTierProfile;
import dev.fenlalix.tiertagger.api.PlayerTierProfile.Gamemode;
import dev.fenlalix.tiertagger.api.TierData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_124;

import org.junit.jupiter.api.Test;

class TierTagsTest {
    private static final String ALPHA = "00000000-0000-0000-0000-00000000000a";
    private static final String BRAVO = "00000000-0000-0000-0000-00000000000b";
    private static final String CHARLIE = "00000000-0000-0000-0000-00000000000c";

    /** Alpha has a disabled HT1 and two enabled modes, Bravo no tiers, Charlie only a disabled mode. */
    private static GameRun filledCache() throws Exception {
        GameRun run = new GameRun();
        EnumMap<Gamemode, TierData> alpha = new EnumMap<>(Gamemode.class);
        alpha.put(Gamemode.SWORD, new TierData(1, 1, false));
        alpha.put(Gamemode.MACE, new TierData(3, 0, false));
        alpha.put(Gamemode.NETHPOT, new TierData(1, 0, false));
        EnumMap<Gamemode, TierData> charlie = new EnumMap<>(Gamemode.class);
        charlie.put(Gamemode.AXE, new TierData(2, 0, false));
        RankedTierTagger.getTierCache().put(ALPHA, new PlayerTierProfile(alpha));
        RankedTierTagger.getTierCache().putEmpty(BRAVO);
        RankedTierTagger.getTierCache().put(CHARLIE, new PlayerTierProfile(charlie));
        // This changes the live config of the Game that GameRun just started, so nethpot and axe
        // count as disabled. That hides Alpha's HT1 and Charlie's only tier.
        RankedTierTagger.getConfig().enabledModes.removeAll(Set.of("nethpot", "axe"));
        run.act("join Alpha " + ALPHA, "join Bravo " + BRAVO, "join Charlie " + CHARLIE);
        return run;
    }

    @Test
    void tabListShowsOnlyTheBestEnabledTier() throws Exception {
        // Alpha's best enabled tier is sword LT1, rank 1*2+1 = 3, which beats mace HT3, rank 3*2 =
        // 6. Bravo's empty profile and Charlie's profile, left with no enabled mode, both give the
        // bare name.
        assertEquals("[LT1] Alpha\nBravo\nCharlie\n", filledCache().act("tab"));
    }

    @Test
    void nametagShowsEveryEnabledModeInDeclarationOrder() throws Exception {
        // Mace is shown before sword because it comes first in the enum, even though sword has the
        // better rank.
        assertEquals("\uE003HT3 \uE004LT1 | Alpha\nBravo\nCharlie\n", filledCache().act("nametags"));
    }

    @Test
    void tickFetchesTheTabListsPlayersAndRemembersAnUnknownOneEmpty() throws Exception {
        GameRun run = new GameRun();
        // Only Marlow has a sample row whose name matches exactly, so Ghost keeps the empty entry
        // that the tick put in at once.
        run.act("join Marlow " + ALPHA, "join Ghost " + BRAVO, "tick");
        // Marlow's best tier is sword HT1, rank 2, ahead of his LT2, HT3 and LT4, since a fresh
        // config enables all modes.
        assertEquals("[HT1] Marlow\nGhost\n", run.act("tab"));
        assertEquals("\uE001LT2 \uE003HT3 \uE004HT1 \uE008LT4 | Marlow\nGhost\n", run.act("nametags"));
        assertTrue(RankedTierTagger.getTierCache().has(BRAVO));
    }

    @Test
    void entryOlderThanCacheMinutesIsAskedForAgain() throws Exception {
        GameRun run = new GameRun();
        run.act("join Marlow " + ALPHA, "tick");
        // The entry is overwritten with an empty one. The next tick falls within the default 5
        // minutes, so it leaves the entry alone and the tab shows no tag.
        RankedTierTagger.getTierCache().putEmpty(ALPHA);
        run.act("tick");
        assertEquals("Marlow\n", run.act("tab"));

        RankedTierTagger.getConfig().cacheMinutes = 0;
        // Expiry needs now - askedAt > 0 with cacheMinutes at 0. The sleep makes the gap at least
        // 5 ms, so the strict comparison holds and the tick invalidates the entry and fetches it
        // again.
        Thread.sleep(5);
        run.act("tick");
        assertEquals("[HT1] Marlow\n", run.act("tab"));
    }

    @Test
    void highComesBeforeLowWithinATierAndEachTierHasItsColour() {
        List<TierData> tiers = new ArrayList<>();
        // The tiers are added worst first, LT before HT, so a correct sort must reverse them. For
        // example, HT1 has rank 2 and LT1 has rank 3.
        for (int tier = 5; tier >= 1; tier--) {
            tiers.add(new TierData(tier, 1, false));
            tiers.add(new TierData(tier, 0, false));
        }
        tiers.sort(Comparator.comparingInt(TierData::rank));
        assertEquals("HT1 LT1 HT2 LT2 HT3 LT3 HT4 LT4 HT5 LT5",
                tiers.stream().map(TierData::getShortLabel).collect(Collectors.joining(" ")));
        // Keeping only the pos 0 entries gives one tier of each level, 1 to 5 in sorted order, to
        // compare with the five colours.
        assertEquals(List.of(class_124.field_1065, class_124.field_1061, class_124.field_1076, class_124.field_1078,
                        class_124.field_1060),
                tiers.stream().filter(t -> t.pos() == 0).map(TierData::getFormatting).toList());
    }
}
