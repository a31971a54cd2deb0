// Stand-in for Minecraft's RecipeManager: on each data load it reads every data/<ns>/recipe/**.json
// of a registered type; a recipe of an unknown type is left out.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private Map<RecipeType<?>, List<RecipeHolder<?>>> byType = Map.of();

    public RecipeManager() {
        super(new Gson(), "recipe");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<RecipeType<?>, List<RecipeHolder<?>>> loaded = new HashMap<>();
        files.forEach((id, json) -> {
            JsonObject recipe = json.getAsJsonObject();
            // NeoForge load conditions are not checked here, and an unregistered or unreadable
            // type is dropped without the error the game logs.
            RecipeType<?> type = RecipeType.byId(recipe.get("type").getAsString());
            if (type != null) {
                loaded.computeIfAbsent(type, key -> new ArrayList<>()).add(new RecipeHolder<>(id, type.reader.apply(recipe)));
            }
        });
        byType = loaded;
    }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return (List<RecipeHolder<T>>) (List<?>) byType.getOrDefault(type, List.of());
    }
}
