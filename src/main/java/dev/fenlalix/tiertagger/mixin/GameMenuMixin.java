/*
 * Adds a widget labelled RankedTiers to class_433 after its method_25426 finishes. Pressing the
 * widget opens a FenlaLixScreen built from the client's field_1755.
 */
package dev.fenlalix.tiertagger.mixin;

import dev.fenlalix.tiertagger.screen.FenlaLixScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public abstract class GameMenuMixin extends class_437 {

    /**
     * Never runs; it exists only so the class compiles against class_437's constructor.
     */
    protected GameMenuMixin() {
        super(class_2561.method_43473());
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void fenlalix$addMenuButton(CallbackInfo ci) {
        // With a width of 204, the offset of 102 centres the widget on field_22789 / 2; for
        // example field_22789 = 400 places it from x 98 to 302.
        int btnX = this.field_22789 / 2 - 102;
        // Takes the smaller value: field_22790 = 240 gives min(228, 210) = 210.
        int btnY = Math.min(this.field_22790 / 4 + 168, this.field_22790 - 30);

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43470("\uD83C\uDFC6 RankedTiers"),
                        b -> class_310.method_1551().method_1507(
                                new FenlaLixScreen(class_310.method_1551().field_1755)
                        )
                ).method_46434(btnX, btnY, 204, 20).method_46431()
        );
    }
}
