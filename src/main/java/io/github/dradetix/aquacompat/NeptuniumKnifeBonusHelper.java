package io.github.dradetix.aquacompat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Applies the Neptunium Fillet Knife's bonus to what a cutting board gives. The board sets its
 * knife and item as this thread's context, since the recipe that rolls the results knows neither.
 */
public final class NeptuniumKnifeBonusHelper {
    private static final TagKey<Item> COOKED_FISH =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "foods/cooked_fish"));
    private static final ThreadLocal<CuttingBoardContext> CONTEXT = new ThreadLocal<>();

    private record CuttingBoardContext(ItemStack knife, ItemStack fish) {
    }

    private NeptuniumKnifeBonusHelper() {
    }

    public static void beginCuttingBoardContext(ItemStack knife, ItemStack fish) {
        CONTEXT.set(new CuttingBoardContext(knife.copy(), fish.copy()));
    }

    public static void clearCuttingBoardContext() {
        CONTEXT.remove();
    }

    /**
     * Boosts each result's count where the bonus is on and the context's knife is the Neptunium
     * one and its item a whitelisted fish, raw unless cooked fish are allowed.
     */
    public static List<ItemStack> applyCuttingBoardBonus(List<ItemStack> results, RandomSource random) {
        CuttingBoardContext context = CONTEXT.get();
        if (context == null
                || !Config.neptuniumKnifeCuttingBoardBonus
                || !NeptuniumFilletBonusHelper.isNeptuniumKnife(context.knife())
                || Config.neptuniumKnifeCuttingBoardTagWhitelist.stream().noneMatch(context.fish()::is)
                || (context.fish().is(COOKED_FISH) && !Config.neptuniumKnifeCuttingBoardMultiplyCookedFish)) {
            return results;
        }

        List<ItemStack> boosted = new ArrayList<>(results.size());
        for (ItemStack result : results) {
            NeptuniumFilletBonusHelper.BonusRoll roll = NeptuniumFilletBonusHelper.getBonusRoll(
                    context.fish().getItem(), result.getCount(), Config.neptuniumKnifeCuttingBoardRoundUp);
            int extra = random.nextDouble() < roll.extraChance() ? 1 : 0;
            boosted.add(result.copyWithCount(roll.guaranteedCount() + extra));
        }
        return boosted;
    }
}
