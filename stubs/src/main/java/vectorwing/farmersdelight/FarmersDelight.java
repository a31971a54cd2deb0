// Stand-in for Farmer's Delight: registers its fish slices and its cutting recipe type.
package vectorwing.farmersdelight;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

public final class FarmersDelight {
    private FarmersDelight() {
    }

    /**
     * Registers just the four fish slices and the cutting type, not the mod's other content.
     */
    public static void register() {
        for (String slice : new String[] {"cod_slice", "salmon_slice", "cooked_cod_slice", "cooked_salmon_slice"}) {
            BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("farmersdelight", slice), new Item());
        }
        ModRecipeTypes.CUTTING.get();
    }
}
