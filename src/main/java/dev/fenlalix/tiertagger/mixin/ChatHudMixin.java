/*
 * Applies a mixin to class_338 that adds no members or injections.
 */
package dev.fenlalix.tiertagger.mixin;

import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_338.class)
public abstract class ChatHudMixin {
}
