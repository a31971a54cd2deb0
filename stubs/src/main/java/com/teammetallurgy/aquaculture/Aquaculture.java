// Stand-in for Aquaculture 2: registers its fish, fillets and fillet knives in their tags.
package com.teammetallurgy.aquaculture;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Aquaculture {
    private static final List<String> FISH = List.of("atlantic_cod", "blackfish", "pacific_halibut",
            "atlantic_halibut", "atlantic_herring", "pink_salmon", "pollock", "rainbow_trout", "bayad", "boulti",
            "capitaine", "synodontis", "smallmouth_bass", "bluegill", "brown_trout", "carp", "catfish", "gar",
            "muskellunge", "perch", "arapaima", "piranha", "tambaqui", "red_grouper", "tuna", "minnow",
            "brown_shrooma", "red_shrooma", "jellyfish", "goldfish");
    private static final List<String> KNIFE_MATERIALS = List.of("wooden", "stone", "iron", "gold", "diamond", "neptunium");

    private Aquaculture() {
    }

    public static void register() {
        TagKey<Item> knives = ItemTags.create(ResourceLocation.parse("c:tools/knife"));
        FISH.forEach(fish -> register(fish, List.of(ItemTags.create(ResourceLocation.parse("minecraft:fishes")))));
        KNIFE_MATERIALS.forEach(material -> register(material + "_fillet_knife", List.of(knives)));
        register("fish_fillet_raw", List.of());
        register("fish_fillet_cooked", List.of(ItemTags.create(ResourceLocation.parse("c:foods/cooked_fish"))));
    }

    private static void register(String path, List<TagKey<Item>> tags) {
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("aquaculture", path), new Item(), tags);
    }
}
