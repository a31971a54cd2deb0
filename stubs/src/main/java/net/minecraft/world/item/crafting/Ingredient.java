// Stand-in for Minecraft's Ingredient: the items that a recipe slot takes.
package net.minecraft.world.item.crafting;

import java.util.Arrays;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** Reads {"item": id} or {"tag": id}; a tag is resolved against the loaded item tags. */
    public static Ingredient fromJson(JsonObject json) {
        if (json.has("tag")) {
            var tag = ItemTags.create(ResourceLocation.parse(json.get("tag").getAsString()));
            return new Ingredient(BuiltInRegistries.ITEM.getTagValues(tag).stream()
                    .map(ItemStack::new).toArray(ItemStack[]::new));
        }
        return new Ingredient(new ItemStack[] {
                new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("item").getAsString())))});
    }

    public ItemStack[] getItems() {
        return items;
    }

    public boolean test(ItemStack stack) {
        return Arrays.stream(items).anyMatch(item -> stack.is(item.getItem()));
    }
}
