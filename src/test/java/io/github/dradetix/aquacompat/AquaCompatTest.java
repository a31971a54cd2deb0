/*
 * Starts one game test server for the whole class, then calls the bonus, the cutting conflict
 * rule, the bonus data loader, moist farmland and the JEI plugin directly and checks their
 * results. Several tests change static state: Config fields, the thread-local cutting context and
 * the bonus map. restore puts each back after every test, so later tests start from the defaults.
 * The expected counts follow from the items the registries register and the config's multiplier.
 */
package io.github.dradetix.aquacompat;

import static io.github.dradetix.aquacompat.CuttingRecipeConflictHelper.resolvePreferredRecipe;
import static io.github.dradetix.aquacompat.CuttingRecipeConflictHelper.shouldSkipJeiPreview;
import static io.github.dradetix.aquacompat.NeptuniumKnifeBonusHelper.applyCuttingBoardBonus;
import static io.github.dradetix.aquacompat.NeptuniumKnifeBonusHelper.beginCuttingBoardContext;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import com.google.gson.JsonParser;

import io.github.dradetix.aquacompat.mixin.FarmlandMoistBlockMixin;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.TriState;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;
import vectorwing.farmersdelight.common.registry.ModRecipeTypes;

class AquaCompatTest {
    private static final String KNIFE = "aquaculture:neptunium_fillet_knife";
    private static final String FILLET = "aquaculture:fish_fillet_raw";

    /**
     * Shared by every test. The conflict and JEI assertions need both farmersdelight:cutting/cod
     * and aquacompat:cutting/cod in its recipe manager.
     */
    private static Level level;

    @BeforeAll
    static void startServer() throws Exception {
        level = GameTestServer.start(List.of(AquaCompat.class));
    }

    /** Puts back the config's defaults, the cutting board context and the bonus data. */
    @AfterEach
    void restore() throws Exception {
        // onLoad ignores its event, so null is enough to copy the spec's values back over fields
        // the tests set directly.
        Config.onLoad(null);
        NeptuniumKnifeBonusHelper.clearCuttingBoardContext();
        // A fresh manager's reload replaces the bonus map that the data test wrote through apply.
        new NeptuniumFilletBonusManager().reload(new ResourceManager());
    }

    private static Item item(String id) {
        // An unknown id gives the air default, not null, so it still works as a map key in the
        // data test.
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    private static ItemStack stack(String id, int count) {
        return new ItemStack(item(id), count);
    }

    @Test
    void gameTestSuitePasses() throws Exception {
        assertEquals(new GameTestServer.Results(14, 0), GameTestServer.run(level, List.of(AquaCompatGameTests.class)));
    }

    @Test
    void cuttingBoardBonusBoostsOnlyNeptuniumKnifeOnWhitelistedRawFish() {
        List<ItemStack> results = List.of(stack(FILLET, 6));
        RandomSource random = RandomSource.create(42L);
        // No context is set yet. Unchanged input comes back as the same list object, hence
        // assertSame.
        assertSame(results, applyCuttingBoardBonus(results, random), "no context");
        beginCuttingBoardContext(stack("aquaculture:iron_fillet_knife", 1), stack("aquaculture:atlantic_cod", 1));
        assertSame(results, applyCuttingBoardBonus(results, random), "another knife");
        // cooked_cod is in minecraft:fishes but also in c:foods/cooked_fish, and cooked fish are
        // off by default.
        beginCuttingBoardContext(stack(KNIFE, 1), stack("minecraft:cooked_cod", 1));
        assertSame(results, applyCuttingBoardBonus(results, random), "cooked fish");
        // fish_fillet_raw carries no whitelisted tag.
        beginCuttingBoardContext(stack(KNIFE, 1), stack(FILLET, 1));
        assertSame(results, applyCuttingBoardBonus(results, random), "not whitelisted");

        beginCuttingBoardContext(stack(KNIFE, 1), stack("aquaculture:atlantic_cod", 1));
        Set<Integer> counts = new HashSet<>();
        // At the 1.25 default, 6 fillets make 7.5: always 7, plus an 8th with chance 0.5, so 100
        // seeded rolls must show both counts.
        for (int roll = 0; roll < 100; roll++) {
            counts.add(applyCuttingBoardBonus(results, random).get(0).getCount());
        }
        assertEquals(Set.of(7, 8), counts, "7.5 fillets");

        // Every result is boosted, not only fish products: 7.5 rounds up to 8, and bone meal's
        // 1.25 rounds up to 2.
        Config.neptuniumKnifeCuttingBoardRoundUp = true;
        List<ItemStack> boosted = applyCuttingBoardBonus(List.of(stack(FILLET, 6), stack("minecraft:bone_meal", 1)), random);
        assertEquals(List.of(8, 2), boosted.stream().map(ItemStack::getCount).toList());
    }

    @Test
    void cuttingConflictPrefersOtherRecipeUnlessLessPriorityIsOff() {
        RecipeManager recipes = level.getRecipeManager();
        ItemStack cod = stack("minecraft:cod", 1);
        // With no match given, the helper still finds the recipes that take cod and the knife, and
        // puts the non-aquacompat one first.
        Optional<RecipeHolder<?>> preferred = resolvePreferredRecipe(recipes, cod, stack(KNIFE, 1), Optional.empty());
        assertEquals("farmersdelight:cutting/cod", preferred.get().id().toString());
        // No cutting recipe accepts a fillet as the tool, so or returns the passed Optional
        // itself.
        assertSame(preferred, resolvePreferredRecipe(recipes, cod, stack(FILLET, 1), preferred), "no recipe takes the tool");
        assertTrue(shouldSkipJeiPreview(item("minecraft:cod"), recipes));
        // atlantic_cod is taken only by this mod's recipe, so nothing outranks it.
        assertFalse(shouldSkipJeiPreview(item("aquaculture:atlantic_cod"), recipes));

        Config.neptuniumKnifeCuttingBoardLessPriority = false;
        // The kind is compared before the matched check, so the aquacompat recipe wins even though
        // the farmersdelight one is passed as matched.
        assertEquals("aquacompat:cutting/cod", resolvePreferredRecipe(recipes, cod, stack(KNIFE, 1), preferred).get().id().toString());
    }

    @Test
    void bonusDefinitionsWithUnknownItemOrNoPositiveMultiplierAreSkipped() {
        // apply is called directly; it does not read the null resource manager and profiler.
        new NeptuniumFilletBonusManager().apply(Map.of(
                ResourceLocation.parse("test:unknown"), JsonParser.parseString("{\"item\":\"aquaculture:no_such_fish\",\"multiplier\":2}"),
                ResourceLocation.parse("test:zero"), JsonParser.parseString("{\"item\":\"aquaculture:carp\",\"multiplier\":0}"),
                ResourceLocation.parse("test:valid"), JsonParser.parseString("{\"item\":\"aquaculture:pollock\",\"multiplier\":1.5}")),
                null, null);
        // atlantic_cod has no file among these three, and apply replaced the whole map, so its
        // result is empty too.
        for (String skipped : List.of("no_such_fish", "carp", "atlantic_cod")) {
            assertEquals(Optional.empty(), NeptuniumFilletBonusManager.getMultiplier(item("aquaculture:" + skipped)), skipped);
        }
        assertEquals(Optional.of(1.5D), NeptuniumFilletBonusManager.getMultiplier(item("aquaculture:pollock")));
    }

    @Test
    void moistFarmlandHoldsCropsOnItsTopFaceOnly() {
        FarmlandMoistBlockMixin farmland = new FarmlandMoistBlockMixin();
        BlockState crop = new CropBlock().defaultBlockState();
        // Only the direction and the plant's state vary here; the world arguments are null.
        assertEquals(TriState.TRUE, farmland.canSustainPlant(null, null, null, Direction.UP, crop));
        assertEquals(TriState.FALSE, farmland.canSustainPlant(null, null, null, Direction.NORTH, crop));
        // A block that is not a crop gets DEFAULT, which leaves the decision to the usual rules.
        assertEquals(TriState.DEFAULT, farmland.canSustainPlant(null, null, null, Direction.UP, new Block().defaultBlockState()));
    }

    @Test
    void jeiHidesOnlyCuttingRecipesThatAnotherAlwaysWinsOver() {
        // The plugin reads the client's level, so the server level is installed there first.
        Minecraft.getInstance().level = level;
        List<Object> hidden = new ArrayList<>();
        // The lambda is the runtime; its recipe manager records every recipe it is asked to hide.
        new AquaCompatJeiPlugin().onRuntimeAvailable(() -> new IRecipeManager() {
            @Override
            public <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes) {
                hidden.addAll(recipes);
            }
        });
        Map<String, CuttingBoardRecipe> recipes = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.CUTTING.get()).stream()
                .collect(Collectors.toMap(holder -> holder.id().toString(), RecipeHolder::value));
        assertTrue(hidden.contains(recipes.get("aquacompat:cutting/cod")));
        // atlantic_cod's recipe has no rival that takes the item, so it stays visible.
        assertFalse(hidden.contains(recipes.get("aquacompat:cutting/atlantic_cod")));
    }
}
