/*
 * Declares the common config on one builder, builds it into SPEC, and on each load or reload
 * copies every value into plain static fields that the bonus, conflict and JEI code read.
 * AquaCompat registers SPEC and onLoad. Until the first load event, the fields hold their Java
 * defaults: false, 0.0 and an empty whitelist.
 */
package io.github.dradetix.aquacompat;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The common config. The public fields hold the values in use; they are copied from {@link #SPEC}
 * each time the config loads or reloads.
 */
public final class Config {
    /**
     * Static fields initialise in source order, so BUILDER must come first and SPEC must come
     * after every define; a value defined below SPEC would not be in it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue NEPTUNIUM_KNIFE_CUTTING_BOARD_BONUS = BUILDER
            .comment("The Neptunium Fillet Knife gives more on the cutting board")
            .define("neptuniumKnifeCuttingBoardBonus", true);
    private static final ModConfigSpec.BooleanValue NEPTUNIUM_KNIFE_CUTTING_BOARD_LESS_PRIORITY = BUILDER
            .comment("Where an aquacompat and another cutting recipe take the same item and tool, use the other")
            .define("neptuniumKnifeCuttingBoardLessPriority", true);
    private static final ModConfigSpec.BooleanValue NEPTUNIUM_KNIFE_CUTTING_BOARD_MULTIPLY_COOKED_FISH = BUILDER
            .comment("The bonus applies to cooked fish too")
            .define("neptuniumKnifeCuttingBoardMultiplyCookedFish", false);
    /**
     * The 1.0 to 10.0 range binds only this fallback; a fish's data file multiplier just has to be
     * above zero.
     */
    private static final ModConfigSpec.DoubleValue NEPTUNIUM_KNIFE_CUTTING_BOARD_BONUS_MULTIPLIER = BUILDER
            .comment("The bonus multiplier of a fish with no neptunium_fillet_bonus file")
            .defineInRange("neptuniumKnifeCuttingBoardBonusMultiplier", 1.25D, 1.0D, 10.0D);
    /**
     * For example, 6 fillets at 1.25 make 7.5: rounding up gives 8, otherwise the result is 7 plus
     * a 0.5 chance of an 8th.
     */
    private static final ModConfigSpec.BooleanValue NEPTUNIUM_KNIFE_CUTTING_BOARD_ROUND_UP = BUILDER
            .comment("Round the boosted count up, not giving its fraction as a chance of one more")
            .define("neptuniumKnifeCuttingBoardRoundUp", false);
    /**
     * An empty list is allowed, and then no fish qualifies, because noneMatch over no tags is
     * true.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> NEPTUNIUM_KNIFE_CUTTING_BOARD_TAG_WHITELIST = BUILDER
            .comment("Item tags that the bonus applies to")
            .defineListAllowEmpty("neptuniumKnifeCuttingBoardTagWhitelist", List.of("minecraft:fishes"),
                    () -> "minecraft:fishes", tag -> tag instanceof String);

    static final ModConfigSpec SPEC = BUILDER.build();

    public static boolean neptuniumKnifeCuttingBoardBonus;
    public static boolean neptuniumKnifeCuttingBoardLessPriority;
    public static boolean neptuniumKnifeCuttingBoardMultiplyCookedFish;
    public static double neptuniumKnifeCuttingBoardBonusMultiplier;
    public static boolean neptuniumKnifeCuttingBoardRoundUp;
    /**
     * Starts empty, not null, so the bonus check can stream it before the first load.
     */
    public static List<TagKey<Item>> neptuniumKnifeCuttingBoardTagWhitelist = List.of();

    private Config() {
    }

    static void onLoad(ModConfigEvent event) {
        neptuniumKnifeCuttingBoardBonus = NEPTUNIUM_KNIFE_CUTTING_BOARD_BONUS.get();
        neptuniumKnifeCuttingBoardLessPriority = NEPTUNIUM_KNIFE_CUTTING_BOARD_LESS_PRIORITY.get();
        neptuniumKnifeCuttingBoardMultiplyCookedFish = NEPTUNIUM_KNIFE_CUTTING_BOARD_MULTIPLY_COOKED_FISH.get();
        neptuniumKnifeCuttingBoardBonusMultiplier = NEPTUNIUM_KNIFE_CUTTING_BOARD_BONUS_MULTIPLIER.get();
        neptuniumKnifeCuttingBoardRoundUp = NEPTUNIUM_KNIFE_CUTTING_BOARD_ROUND_UP.get();
        // The whitelist is parsed last, so if a malformed tag id makes ResourceLocation.parse
        // throw, the fields above are already updated and the previous whitelist stays in place.
        neptuniumKnifeCuttingBoardTagWhitelist = NEPTUNIUM_KNIFE_CUTTING_BOARD_TAG_WHITELIST.get().stream()
                .map(tag -> ItemTags.create(ResourceLocation.parse(tag)))
                .toList();
    }
}
