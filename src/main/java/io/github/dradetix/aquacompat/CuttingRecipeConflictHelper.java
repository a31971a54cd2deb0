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
     * Of the cutting recipes that take the input and the tool, another mod's first with
     * neptuniumKnifeCuttingBoardLessPriority, else this mod's, then the matched one; with none,
     * the matched one.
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

    /** True when another, preferred cutting recipe takes the item too, so this mod's is never used. */
    public static boolean shouldSkipJeiPreview(Item item, RecipeManager recipeManager) {
        if (!Config.neptuniumKnifeCuttingBoardLessPriority) {
            return false;
        }
        // Both kinds, this mod's and another's, take the item.
        return cuttingRecipesTaking(recipeManager, new ItemStack(item))
                .map(holder -> isAquacompatCuttingRecipe(holder.id())).distinct().count() == 2;
    }

    private static Stream<RecipeHolder<CuttingBoardRecipe>> cuttingRecipesTaking(RecipeManager recipeManager, ItemStack input) {
        return recipeManager.getAllRecipesFor(ModRecipeTypes.CUTTING.get()).stream()
                .filter(holder -> holder.value().getIngredients().get(0).test(input));
    }
}
