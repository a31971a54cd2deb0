// Stand-in for Farmer's Delight's ModRecipeTypes: the type farmersdelight:cutting.
package vectorwing.farmersdelight.common.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.crafting.RecipeType;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;

public final class ModRecipeTypes {
    private static final RecipeType<CuttingBoardRecipe> CUTTING_TYPE =
            new RecipeType<>("farmersdelight:cutting", CuttingBoardRecipe::fromJson);
    /**
     * A fixed supplier here, not a registry entry as in the mod.
     */
    public static final Supplier<RecipeType<CuttingBoardRecipe>> CUTTING = () -> CUTTING_TYPE;

    private ModRecipeTypes() {
    }
}
