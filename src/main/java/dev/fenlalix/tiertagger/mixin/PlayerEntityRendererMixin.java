/*
 * Prepends the player's cached tiers to state.field_53337 at the end of class_922's method_62355.
 * Only class_742 entities are handled, and only when modEnabled and showInNametag are set and the
 * cache holds a non-empty profile for the entity's UUID. Each enabled mode that has data adds an
 * optional icon and its short label, in Gamemode declaration order. The finished prefix ends with
 * " | ".
 */
package dev.fenlalix.tiertagger.mixin;

import dev.fenlalix.tiertagger.RankedTierTagger;
import dev.fenlalix.tiertagger.api.PlayerTierProfile;
import dev.fenlalix.tiertagger.api.TierData;
import dev.fenlalix.tiertagger.config.TierConfig;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_10042;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class PlayerEntityRendererMixin {

    /**
     * Modes missing from this map show only their label, even when showIcons is on.
     */
    private static final Map<String, Character> MODE_ICONS = Map.of(
            "nethpot", '\uE001',
            "diapot", '\uE002',
            "mace", '\uE003',
            "sword", '\uE004',
            "axe", '\uE005',
            "smp", '\uE006',
            "uhc", '\uE007',
            "crystal", '\uE008'
    );

    /**
     * require = 0 lets loading continue when the target method is not found; nametags are then
     * left unchanged.
     */
    @Inject(method = "method_62355", at = @At("TAIL"), require = 0)
    private void fenlalix$injectNametag(class_1309 entity, class_10042 state, float tickDelta, CallbackInfo ci) {
        if (!(entity instanceof class_742 player)) return;

        TierConfig cfg = RankedTierTagger.getConfig();
        if (!cfg.modEnabled || !cfg.showInNametag) return;
        // Without a name there is nothing to prepend to.
        if (state.field_53337 == null) return;

        String uuid = player.method_5667().toString();
        Optional<PlayerTierProfile> profileOpt = RankedTierTagger.getTierCache().getOptional(uuid);
        if (profileOpt.isEmpty()) return;
        PlayerTierProfile profile = profileOpt.get();
        if (profile.isEmpty()) return;

        class_5250 prefix = class_2561.method_43473();
        boolean any = false;

        for (PlayerTierProfile.Gamemode mode : PlayerTierProfile.Gamemode.values()) {
            if (!cfg.enabledModes.contains(mode.key)) continue;
            Optional<TierData> dataOpt = profile.get(mode);
            if (dataOpt.isEmpty()) continue;
            TierData data = dataOpt.get();

            // The separator goes before every entry except the first, so two modes give icon1
            // label1, then a space, then icon2 label2.
            if (any) prefix.method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1063));
            any = true;

            if (cfg.showIcons && MODE_ICONS.containsKey(mode.key)) {
                char iconChar = MODE_ICONS.get(mode.key);
                prefix.method_10852(class_2561.method_43470(String.valueOf(iconChar))
                        .method_27694(s -> s.method_36139(0xFFFFFF)));
            }
            prefix.method_10852(class_2561.method_43470(data.getShortLabel()).method_27692(data.getFormatting()));
        }

        // When no enabled mode has data, the name is left unchanged; otherwise a prefix such as "A
        // B | " comes before the original name.
        if (any) {
            prefix.method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063));
            state.field_53337 = class_2561.method_43473().method_10852(prefix).method_10852(state.field_53337);
        }
    }
}
