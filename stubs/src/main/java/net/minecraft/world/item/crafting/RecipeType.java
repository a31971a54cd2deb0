// Stand-in for Minecraft's RecipeType. Here a type also reads its recipes' JSON, the work of a
// RecipeSerializer in the game.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonObject;

public final class RecipeType<T extends Recipe<?>> {
    private static final Map<String, RecipeType<?>> TYPES = new HashMap<>();

    final Function<JsonObject, T> reader;

    /** Registers the type under its id, the "type" of its recipes' JSON. */
    public RecipeType(String id, Function<JsonObject, T> reader) {
        this.reader = reader;
        TYPES.put(id, this);
    }

    static RecipeType<?> byId(String id) {
        return TYPES.get(id);
    }
}
