package io.github.dradetix.aquacompat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The Neptunium Fillet Knife's bonus: how many of a result a fish gives with it.
 */
public final class NeptuniumFilletBonusHelper {
    private static final ResourceLocation NEPTUNIUM_FILLET_KNIFE_ID =
            ResourceLocation.fromNamespaceAndPath("aquaculture", "neptunium_fillet_knife");

    /** A boosted count: guaranteedCount, and one more with the probability extraChance. */
    public record BonusRoll(int guaranteedCount, double extraChance) {
    }

    private NeptuniumFilletBonusHelper() {
    }

    /**
     * Multiplies baseCount by the fish's bonus definition, else by the configured multiplier, and
     * rounds up, or leaves the fraction as the chance of one more.
     */
    public static BonusRoll getBonusRoll(Item fish, int baseCount, boolean roundUp) {
        double boosted = baseCount * NeptuniumFilletBonusManager.getMultiplier(fish)
                .orElse(Config.neptuniumKnifeCuttingBoardBonusMultiplier);
        if (roundUp) {
            return new BonusRoll((int) Math.ceil(boosted), 0.0D);
        }
        int guaranteed = (int) Math.floor(boosted);
        return new BonusRoll(guaranteed, boosted - guaranteed);
    }

    public static boolean isNeptuniumKnife(ItemStack stack) {
        return NEPTUNIUM_FILLET_KNIFE_ID.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
