package io.github.dradetix.aquacompat;

import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

/**
 * Chooses between this mod's cutting recipes and other cutting recipes that take the same item.
 */
public final class CuttingRecipeConflictHelper {
    private CuttingRecipeConflictHelper() {
    }

    public static boolean isAquacompatCuttingRecipe(ResourceLocation id) {
        return AquaCompat.MODID.equals(id.getNamespace())
                && (id.getPath().startsWith("cutting/") || id.getPath().startsWith("recipe/cutting/"));
    }

    /**
     * Of the cutting recipes that take the input and the tool, the one to use: with
     * neptuniumKnifeCuttingBoardLessPriority another mod's before this mod's, without it this
     * mod's first, and among those of the same kind the matched one. With no recipe that takes
     * both, the matched one as it was.
     */
    public static Optional<RecipeHolder<?>> resolvePreferredRecipe(RecipeManager recipeManager, ItemStack input,
            ItemStack tool, Optional<RecipeHolder<?>> matched) {
        boolean preferAquacompat = !Config.neptuniumKnifeCuttingBoardLessPriority;
        return cuttingRecipesTaking(recipeManager, input)
                .filter(holder -> holder.value().getTool().test(tool))
                .<RecipeHolder<?>>map(holder -> holder)
                .sorted(Comparator.<RecipeHolder<?>, Boolean>comparing(
                                holder -> isAquacompatCuttingRecipe(holder.id()) != preferAquacompat)
                        .thenComparing(holder -> !matched.equals(Optional.of(holder))))
                .findFirst()
                .or(() -> matched);
    }

    /**
     * True when another cutting recipe takes the item too and is preferred, so that this mod's
     * recipe for it is never used and JEI need not show it.
     */
    public static boolean shouldSkipJeiPreview(Item item, RecipeManager recipeManager) {
        if (!Config.neptuniumKnifeCuttingBoardLessPriority) {
            return false;
        }
        ItemStack stack = new ItemStack(item);
        return cuttingRecipesTaking(recipeManager, stack).anyMatch(holder -> isAquacompatCuttingRecipe(holder.id()))
                && cuttingRecipesTaking(recipeManager, stack).anyMatch(holder -> !isAquacompatCuttingRecipe(holder.id()));
    }

    private static Stream<RecipeHolder<CuttingBoardRecipe>> cuttingRecipesTaking(RecipeManager recipeManager, ItemStack input) {
        return recipeManager.getAllRecipesFor(ModRecipeTypes.CUTTING.get()).stream()
                .filter(holder -> holder.value().getIngredients().get(0).test(input));
    }
}
