// Stand-in for Farmer's Delight's CuttingBoardRecipe: one input, a tool, and results with counts.
package vectorwing.farmersdelight.common.crafting;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public class CuttingBoardRecipe implements Recipe<ItemStack> {
    private final List<Ingredient> ingredients = new ArrayList<>();
    private final List<ItemStack> results = new ArrayList<>();
    private Ingredient tool;

    public static CuttingBoardRecipe fromJson(JsonObject json) {
        CuttingBoardRecipe recipe = new CuttingBoardRecipe();
        recipe.tool = Ingredient.fromJson(json.getAsJsonObject("tool"));
        json.getAsJsonArray("ingredients").forEach(ingredient -> recipe.ingredients.add(Ingredient.fromJson(ingredient.getAsJsonObject())));
        for (JsonElement result : json.getAsJsonArray("result")) {
            // A result's chance is not read here.
            JsonObject item = result.getAsJsonObject().getAsJsonObject("item");
            recipe.results.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item.get("id").getAsString())),
                    item.has("count") ? item.get("count").getAsInt() : 1));
        }
        return recipe;
    }

    @Override
    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public Ingredient getTool() {
        return tool;
    }

    /**
     * rand and fortuneLevel are ignored, so every result comes back at full count, whereas the mod
     * rolls each result's chance.
     */
    public List<ItemStack> rollResults(RandomSource rand, int fortuneLevel) {
        return results.stream().map(ItemStack::copy).toList();
    }
}
