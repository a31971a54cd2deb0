package io.github.dradetix.aquacompat;

import static io.github.dradetix.aquacompat.CuttingRecipeConflictHelper.resolvePreferredRecipe;
import static io.github.dradetix.aquacompat.CuttingRecipeConflictHelper.shouldSkipJeiPreview;
import static io.github.dradetix.aquacompat.NeptuniumKnifeBonusHelper.applyCuttingBoardBonus;
import static io.github.dradetix.aquacompat.NeptuniumKnifeBonusHelper.beginCuttingBoardContext;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

class AquaCompatTest {
    private static final String KNIFE = "aquaculture:neptunium_fillet_knife";
    private static final String FILLET = "aquaculture:fish_fillet_raw";

    private static Level level;

    @BeforeAll
    static void startServer() throws Exception {
        level = GameTestServer.start(List.of(AquaCompat.class));
    }

    /** Puts back what a test changed: the config's defaults, the cutting board context, the data. */
    @AfterEach
    void restore() throws Exception {
        Config.onLoad(null);
        NeptuniumKnifeBonusHelper.clearCuttingBoardContext();
        new NeptuniumFilletBonusManager().reload(new ResourceManager());
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    private static ItemStack stack(String id, int count) {
        return new ItemStack(item(id), count);
    }

    private static Optional<RecipeHolder<?>> recipe(String id) {
        return level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.CUTTING.get()).stream()
                .filter(holder -> holder.id().toString().equals(id)).<RecipeHolder<?>>map(holder -> holder).findFirst();
    }

    @Test
    void gameTestSuitePasses() throws Exception {
        assertEquals(new GameTestServer.Results(14, 0), GameTestServer.run(level, List.of(AquaCompatGameTests.class)));
    }

    @Test
    void neptuniumKnifeBoostsEachStackOfWhitelistedRawFish() {
        beginCuttingBoardContext(stack(KNIFE, 1), stack("aquaculture:atlantic_cod", 1));
        RandomSource random = RandomSource.create(42L);
        Set<Integer> counts = new HashSet<>();
        for (int roll = 0; roll < 100; roll++) {
            counts.add(applyCuttingBoardBonus(List.of(stack(FILLET, 6)), random).get(0).getCount());
        }
        assertEquals(Set.of(7, 8), counts, "6 × 1.25: 7, and an eighth by chance");

        Config.neptuniumKnifeCuttingBoardRoundUp = true;
        List<ItemStack> boosted = applyCuttingBoardBonus(List.of(stack(FILLET, 6), stack("minecraft:bone_meal", 1)), random);
        assertEquals(List.of(8, 2), boosted.stream().map(ItemStack::getCount).toList());
    }

    @Test
    void bonusLeavesResultsAloneOutsideItsCase() {
        List<ItemStack> results = List.of(stack(FILLET, 6));
        RandomSource random = RandomSource.create(0L);
        assertSame(results, applyCuttingBoardBonus(results, random), "no context");
        beginCuttingBoardContext(stack("aquaculture:iron_fillet_knife", 1), stack("aquaculture:atlantic_cod", 1));
        assertSame(results, applyCuttingBoardBonus(results, random), "another knife");
        beginCuttingBoardContext(stack(KNIFE, 1), stack("minecraft:cooked_cod", 1));
        assertSame(results, applyCuttingBoardBonus(results, random), "cooked fish");
        beginCuttingBoardContext(stack(KNIFE, 1), stack(FILLET, 1));
        assertSame(results, applyCuttingBoardBonus(results, random), "not whitelisted");
    }

    @Test
    void cuttingConflictPrefersOtherRecipeUnlessLessPriorityIsOff() {
        RecipeManager recipes = level.getRecipeManager();
        ItemStack cod = stack("minecraft:cod", 1);
        Optional<RecipeHolder<?>> aquacompatCod = recipe("aquacompat:cutting/cod");
        Optional<RecipeHolder<?>> farmersDelightCod = recipe("farmersdelight:cutting/cod");
        assertEquals(farmersDelightCod, resolvePreferredRecipe(recipes, cod, stack(KNIFE, 1), aquacompatCod));
        assertSame(aquacompatCod, resolvePreferredRecipe(recipes, cod, stack(FILLET, 1), aquacompatCod), "no recipe takes the tool");
        assertTrue(shouldSkipJeiPreview(item("minecraft:cod"), recipes));
        assertFalse(shouldSkipJeiPreview(item("aquaculture:atlantic_cod"), recipes));

        Config.neptuniumKnifeCuttingBoardLessPriority = false;
        assertEquals(aquacompatCod, resolvePreferredRecipe(recipes, cod, stack(KNIFE, 1), farmersDelightCod));
    }

    @Test
    void bonusDefinitionsWithUnknownItemOrNoPositiveMultiplierAreSkipped() {
        new NeptuniumFilletBonusManager().apply(Map.of(
                ResourceLocation.parse("test:unknown"), JsonParser.parseString("{\"item\":\"aquaculture:no_such_fish\",\"multiplier\":2}"),
                ResourceLocation.parse("test:missing"), JsonParser.parseString("{\"item\":\"aquaculture:tuna\"}"),
                ResourceLocation.parse("test:zero"), JsonParser.parseString("{\"item\":\"aquaculture:carp\",\"multiplier\":0}"),
                ResourceLocation.parse("test:valid"), JsonParser.parseString("{\"item\":\"aquaculture:pollock\",\"multiplier\":1.5}")),
                null, null);
        for (String skipped : List.of("no_such_fish", "tuna", "carp", "atlantic_cod")) {
            assertEquals(Optional.empty(), NeptuniumFilletBonusManager.getMultiplier(item("aquaculture:" + skipped)), skipped);
        }
        assertEquals(Optional.of(1.5D), NeptuniumFilletBonusManager.getMultiplier(item("aquaculture:pollock")));
    }
}
