// Stand-in for Aquaculture 2: registers its fish, fillets and fillet knives in their tags.
package com.teammetallurgy.aquaculture;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;

public final class Aquaculture {
    private static final List<String> FISH = List.of("atlantic_cod", "blackfish", "pacific_halibut",
            "atlantic_halibut", "atlantic_herring", "pink_salmon", "pollock", "rainbow_trout", "bayad", "boulti",
            "capitaine", "synodontis", "smallmouth_bass", "bluegill", "brown_trout", "carp", "catfish", "gar",
            "muskellunge", "perch", "arapaima", "piranha", "tambaqui", "red_grouper", "tuna", "minnow",
            "brown_shrooma", "red_shrooma", "jellyfish", "goldfish");

    private Aquaculture() {
    }

    public static void register() {
        for (String fish : FISH) {
            // Items are registered with their tags in one direct call here, whereas the real mod
            // registers them during mod loading and gets its item tags from data files.
            BuiltInRegistries.ITEM.register(id(fish), new Item(), ItemTags.create(ResourceLocation.parse("minecraft:fishes")));
        }
        for (String material : List.of("wooden", "stone", "iron", "gold", "diamond", "neptunium")) {
            BuiltInRegistries.ITEM.register(id(material + "_fillet_knife"), new Item(), ItemTags.create(ResourceLocation.parse("c:tools/knife")));
        }
        BuiltInRegistries.ITEM.register(id("fish_fillet_raw"), new Item());
        BuiltInRegistries.ITEM.register(id("fish_fillet_cooked"), new Item(), ItemTags.create(ResourceLocation.parse("c:foods/cooked_fish")));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("aquaculture", path);
    }
}
