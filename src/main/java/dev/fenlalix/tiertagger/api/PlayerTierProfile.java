package dev.fenlalix.tiertagger.api;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

/**
 * A player's tiers, at most one per mode. A profile with no tiers is empty.
 */
public class PlayerTierProfile {

    /**
     * Declared in the order of TierConfig's mode list. The key is the name used in the config and
     * the icon files.
     */
    public enum Gamemode {
        NETHPOT("nethpot"), DIAPOT("diapot"), MACE("mace"), SWORD("sword"),
        AXE("axe"), SMP("smp"), UHC("uhc"), CRYSTAL("crystal");

        public final String key;

        Gamemode(String key) { this.key = key; }
    }

    private final EnumMap<Gamemode, TierData> tiers;

    public PlayerTierProfile(EnumMap<Gamemode, TierData> tiers) { this.tiers = tiers; }

    public boolean isEmpty() { return tiers.isEmpty(); }
    public Optional<TierData> get(Gamemode mode) { return Optional.ofNullable(tiers.get(mode)); }
    public Map<Gamemode, TierData> all() { return tiers; }
}
