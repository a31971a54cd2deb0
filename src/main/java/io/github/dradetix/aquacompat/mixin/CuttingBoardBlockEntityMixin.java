/*
 * Around processStoredItemUsingTool, the tool and the stored item are placed in
 * NeptuniumKnifeBonusHelper's thread-local context at entry and removed at return. This lets the
 * recipe's rollResults, called in between, know the knife and the fish. In getMatchingRecipe, the
 * recipe the board found is replaced by the one CuttingRecipeConflictHelper prefers.
 */
package io.github.dradetix.aquacompat.mixin;

import java.util.Optional;

import io.github.dradetix.aquacompat.CuttingRecipeConflictHelper;
import io.github.dradetix.aquacompat.NeptuniumKnifeBonusHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;

/**
 * Sets the board's knife and item as the bonus context while it cuts, and lets the conflict rule
 * choose its recipe.
 */
@Mixin(CuttingBoardBlockEntity.class)
public class CuttingBoardBlockEntityMixin {
    @Inject(method = "processStoredItemUsingTool", at = @At("HEAD"))
    private void aquacompat$beginCuttingBoardContext(ItemStack toolStack, Player player, CallbackInfoReturnable<Boolean> callback) {
        // beginCuttingBoardContext copies both stacks, so the context keeps the fish even when the
        // board empties its slot while cutting.
        NeptuniumKnifeBonusHelper.beginCuttingBoardContext(toolStack, ((CuttingBoardBlockEntity) (Object) this).getStoredItem());
    }

    /**
     * RETURN matches every return in the method, so each path that returns clears the context.
     */
    @Inject(method = "processStoredItemUsingTool", at = @At("RETURN"))
    private void aquacompat$clearCuttingBoardContext(ItemStack toolStack, Player player, CallbackInfoReturnable<Boolean> callback) {
        NeptuniumKnifeBonusHelper.clearCuttingBoardContext();
    }

    /** The recipe that the cached check found goes through the conflict rule before its tool is tested. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @ModifyVariable(method = "getMatchingRecipe", at = @At("STORE"))
    private Optional<RecipeHolder<CuttingBoardRecipe>> aquacompat$resolvePreferredRecipe(
            Optional<RecipeHolder<CuttingBoardRecipe>> found, ItemStack toolStack, Player player) {
        CuttingBoardBlockEntity board = (CuttingBoardBlockEntity) (Object) this;
        // The raw casts hold because the helper returns either found itself or a holder of the
        // cutting recipe type. For example, for cod and the Neptunium knife it swaps
        // aquacompat:cutting/cod for farmersdelight:cutting/cod while less priority is on.
        return (Optional) CuttingRecipeConflictHelper.resolvePreferredRecipe(
                board.getLevel().getRecipeManager(), board.getStoredItem(), toolStack, (Optional) found);
    }
}
