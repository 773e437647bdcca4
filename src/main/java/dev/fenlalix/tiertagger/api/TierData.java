package dev.fenlalix.tiertagger.api;

import net.minecraft.class_124;

/**
 * One mode's tier: tier 1 (best) to 5, pos 0 for high and 1 for low. For example, tier 3 at pos 1
 * reads "LT3".
 */
public record TierData(int tier, int pos, boolean retired) {

    /**
     * Lower is better: HT1 is 2, LT1 is 3, HT2 is 4, and so on down to LT5.
     */
    public int rank() { return tier * 2 + pos; }

    public String getShortLabel() { return (pos == 0 ? "HT" : "LT") + tier; }

    public class_124 getFormatting() {
        return switch (tier) {
            case 1 -> class_124.field_1065;
            case 2 -> class_124.field_1061;
            case 3 -> class_124.field_1076;
            case 4 -> class_124.field_1078;
            default -> class_124.field_1060;
        };
    }
}
