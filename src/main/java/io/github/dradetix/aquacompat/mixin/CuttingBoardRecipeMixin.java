/*
 * After a cutting recipe rolls its outputs, the list is replaced with what
 * NeptuniumKnifeBonusHelper.applyCuttingBoardBonus returns, which changes it only while the board
 * mixin's context is set.
 */
package io.github.dradetix.aquacompat.mixin;

import java.util.List;

import io.github.dradetix.aquacompat.NeptuniumKnifeBonusHelper;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;

/**
 * Passes what a cutting recipe rolls through the Neptunium knife bonus.
 */
@Mixin(CuttingBoardRecipe.class)
public class CuttingBoardRecipeMixin {
    /**
     * cancellable is needed for setReturnValue. The recipe's own RandomSource decides each extra
     * item, and fortuneLevel is not used.
     */
    @Inject(method = "rollResults", at = @At("RETURN"), cancellable = true)
    private void aquacompat$applyCuttingBoardBonus(RandomSource rand, int fortuneLevel, CallbackInfoReturnable<List<ItemStack>> callback) {
        callback.setReturnValue(NeptuniumKnifeBonusHelper.applyCuttingBoardBonus(callback.getReturnValue(), rand));
    }
}
