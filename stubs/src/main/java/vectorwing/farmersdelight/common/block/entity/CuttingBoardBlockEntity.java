// Stand-in for Farmer's Delight's CuttingBoardBlockEntity: the members that the mixins name.
package vectorwing.farmersdelight.common.block.entity;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BlockEntity;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;

public class CuttingBoardBlockEntity extends BlockEntity {
    public boolean processStoredItemUsingTool(ItemStack toolStack, Player player) {
        return getMatchingRecipe(toolStack, player).isPresent();
    }

    /**
     * Always empty here, so processStoredItemUsingTool always returns false; the mod looks up a
     * matching cutting recipe.
     */
    private Optional<RecipeHolder<CuttingBoardRecipe>> getMatchingRecipe(ItemStack toolStack, Player player) {
        return Optional.empty();
    }

    public ItemStack getStoredItem() {
        return ItemStack.EMPTY;
    }
}
