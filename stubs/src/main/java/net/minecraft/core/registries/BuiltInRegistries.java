// Stand-in for Minecraft's BuiltInRegistries: the item registry, with the base game's items that
// the project uses, in the base game's tags.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM =
            new DefaultedRegistry<>(ResourceLocation.parse("minecraft:air"), new Item());

    static {
        TagKey<Item> fishes = ItemTags.create(ResourceLocation.parse("minecraft:fishes"));
        TagKey<Item> cookedFish = ItemTags.create(ResourceLocation.parse("c:foods/cooked_fish"));
        // Only these base-game items exist here; any other vanilla id gives the air default,
        // unlike Minecraft's full item registry.
        for (String fish : new String[] {"cod", "salmon", "pufferfish", "tropical_fish"}) {
            ITEM.register(ResourceLocation.parse(fish), new Item(), fishes);
        }
        ITEM.register(ResourceLocation.parse("cooked_cod"), new Item(), fishes, cookedFish);
        ITEM.register(ResourceLocation.parse("cooked_salmon"), new Item(), fishes, cookedFish);
        ITEM.register(ResourceLocation.parse("bone_meal"), new Item());
    }

    private BuiltInRegistries() {
    }
}
