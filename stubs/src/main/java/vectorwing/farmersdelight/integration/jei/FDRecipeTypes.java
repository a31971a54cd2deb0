// Stand-in for Farmer's Delight's JEI recipe types.
package vectorwing.farmersdelight.integration.jei;

import mezz.jei.api.recipe.RecipeType;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;

public final class FDRecipeTypes {
    public static final RecipeType<CuttingBoardRecipe> CUTTING = new RecipeType<>();

    private FDRecipeTypes() {
    }
}
