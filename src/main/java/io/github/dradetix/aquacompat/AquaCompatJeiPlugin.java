/*
 * When JEI's runtime becomes available, this mod's cutting board recipes whose input another
 * cutting recipe also takes are collected and hidden from the cutting category, using the same
 * less-priority setting that the board's conflict rule reads.
 */
package io.github.dradetix.aquacompat;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;
import vectorwing.farmersdelight.integration.jei.FDRecipeTypes;

/**
 * Hides from JEI's cutting board category the aquacompat cutting recipes that another recipe
 * always wins over.
 */
@JeiPlugin
public final class AquaCompatJeiPlugin implements IModPlugin {
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(AquaCompat.MODID, "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        // Minecraft's client level must already be set here, because the recipe list comes from
        // it.
        RecipeManager recipeManager = Minecraft.getInstance().level.getRecipeManager();
        // Only the first item of each recipe's first ingredient is tested. For example,
        // aquacompat:cutting/cod is hidden because farmersdelight:cutting/cod also takes cod.
        List<CuttingBoardRecipe> neverUsed = recipeManager.getAllRecipesFor(ModRecipeTypes.CUTTING.get()).stream()
                .filter(holder -> CuttingRecipeConflictHelper.isAquacompatCuttingRecipe(holder.id()))
                .map(RecipeHolder::value)
                .filter(recipe -> CuttingRecipeConflictHelper.shouldSkipJeiPreview(
                        recipe.getIngredients().get(0).getItems()[0].getItem(), recipeManager))
                .toList();
        // With less priority off, shouldSkipJeiPreview is false for every recipe, so an empty list
        // is hidden.
        jeiRuntime.getRecipeManager().hideRecipes(FDRecipeTypes.CUTTING, neverUsed);
    }
}
