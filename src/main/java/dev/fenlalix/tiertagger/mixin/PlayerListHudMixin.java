/*
 * Decorates each name returned by class_355's method_1918 with a bracketed label for the player's
 * best tier. The UUID is read from the entry's GameProfile and used to look up the cached profile.
 * Among the enabled modes, the TierData with the lowest rank() is chosen.
 */
package dev.fenlalix.tiertagger.mixin;

import com.mojang.authlib.GameProfile;

import dev.fenlalix.tiertagger.RankedTierTagger;
import dev.fenlalix.tiertagger.api.PlayerTierProfile;
import dev.fenlalix.tiertagger.api.TierData;
import dev.fenlalix.tiertagger.config.TierConfig;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public abstract class PlayerListHudMixin {

    /**
     * cancellable = true is required for cir.setReturnValue to replace the result.
     */
    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void fenlalix$injectTabListName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        TierConfig cfg = RankedTierTagger.getConfig();
        if (!cfg.modEnabled || !cfg.showInTabList) return;

        UUID uuid;
        // The profile id is read reflectively from the GameProfile's "id" field
        try {
            GameProfile gp = entry.method_2966();
            Field f = gp.getClass().getDeclaredField("id");
            f.setAccessible(true);
            uuid = (UUID) f.get(gp);
        } catch (Exception e) { return; }

        Optional<PlayerTierProfile> profileOpt = RankedTierTagger.getTierCache().getOptional(uuid.toString());
        profileOpt.ifPresent(profile -> {
            if (profile.isEmpty()) return;

            // The lowest rank wins: ranks 3 and 1 pick rank 1. On a tie, the entry met first in
            // all()'s iteration order is kept.
            Optional<Map.Entry<PlayerTierProfile.Gamemode, TierData>> best =
                    profile.all().entrySet().stream()
                            .filter(e -> cfg.enabledModes.contains(e.getKey().key))
                            .min((a, b) -> a.getValue().rank() - b.getValue().rank());
            // If no enabled mode has data, the name is left unchanged.
            if (best.isEmpty()) return;
            TierData data = best.get().getValue();

            class_5250 prefix = class_2561.method_43470("[").method_27692(class_124.field_1063)
                    .method_10852(class_2561.method_43470(data.getShortLabel()).method_27692(data.getFormatting()))
                    .method_10852(class_2561.method_43470("] ").method_27692(class_124.field_1063));

            // The result is "[label] " followed by the name that method_1918 computed.
            cir.setReturnValue(class_2561.method_43473().method_10852(prefix).method_10852(cir.getReturnValue()));
        });
    }
}
