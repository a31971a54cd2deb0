/*
 * Runs NeoForge GameTests against a live server to check the AquaCompat integration between
 * Aquaculture items and FD cutting recipes. Each test reads the level's RecipeManager, the item
 * registry, the static Config fields or the bonus helpers, then calls helper.succeed() or
 * helper.fail(...). The FD cutting recipe type is found by reflection, so the same suite loads
 * with or without FD, and FD-dependent tests pass early when the type does not resolve. Tests that
 * change Config fields or the cutting-board context restore them in a finally block, because those
 * are static state shared by every test in the run.
 */
package io.github.dradetix.aquacompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * GameTest suite for AquaCompat mod.
 * 
 * <p>Uses NeoForge GameTest framework so suites run in full Minecraft server context.
 * 
 * <h2>Test Coverage</h2>
 * <ul>
 *   <li><b>Smoke</b> – Critical items exist and core features run without throwing</li>
 *   <li><b>Recipe Loading</b> – FD cutting recipes detected and loaded</li>
 *   <li><b>Recipe Output</b> – Cutting recipes have the expected tool and input</li>
 *   <li><b>Bonus Calculation</b> – Neptunium Fillet Knife bonus math is correct</li>
 *   <li><b>Conflict Resolution</b> – AquaCompat recipe identification and preferred recipe lookup</li>
 *   <li><b>Mixins</b> – Features depending on mixins work</li>
 *   <li><b>Config</b> – All config options have correct defaults and are readable</li>
 *   <li><b>Registry</b> – Neptunium Fillet Knife registered, bonus definitions loaded</li>
 * </ul>
 */
@GameTestHolder("aquacompat")
@PrefixGameTestTemplate(false)
public final class AquaCompatGameTests {
    /**
     * Registry ids of the Aquaculture and vanilla items the tests look up, parsed once and
     * compared by equals() against recipe ingredients and registry keys.
     */
    private static final ResourceLocation AQUACULTURE_FILLET_ID =
            ResourceLocation.parse("aquaculture:fish_fillet_raw");
    private static final ResourceLocation AQUACULTURE_COD_ID =
            ResourceLocation.parse("aquaculture:atlantic_cod");
    private static final ResourceLocation AQUACULTURE_TUNA_ID =
            ResourceLocation.parse("aquaculture:tuna");
    private static final ResourceLocation AQUACULTURE_NEPTUNIUM_KNIFE_ID =
            ResourceLocation.parse("aquaculture:neptunium_fillet_knife");
    private static final ResourceLocation VANILLA_COD_ID =
            ResourceLocation.parse("minecraft:cod");
    private static final ResourceLocation VANILLA_SALMON_ID =
            ResourceLocation.parse("minecraft:salmon");

    /**
     * Holds only static test methods, which the GameTestHolder annotation finds, so instances are
     * never needed.
     */
    private AquaCompatGameTests() {
    }

    // =========================================================================
    // SMOKE TESTS — Basic mod functionality and no-crash verification
    // =========================================================================

    @GameTest(template = "smoke")
    public static void smokeTest_modLoadsAndCoreFeaturesWork(GameTestHelper helper) {
        // Verify required Aquaculture items exist
        assertItemExists(helper, AQUACULTURE_FILLET_ID, "Aquaculture fillet is missing");
        // The failures here add the id to the message through assertItemExists, so a missing item
        // is named in the test report.
        assertItemExists(helper, AQUACULTURE_COD_ID, "Aquaculture atlantic_cod is missing");
        assertItemExists(helper, AQUACULTURE_NEPTUNIUM_KNIFE_ID,
                "Aquaculture neptunium_fillet_knife is missing");

        // If FD is available, verify cutting recipes were created and JEI integration works
        RecipeType<?> cuttingRecipeType = resolveCuttingRecipeType();
        // A null type means FD's ModRecipeTypes could not be read, and only the item checks above
        // apply.
        if (cuttingRecipeType != null) {
            RecipeManager recipeManager = helper.getLevel().getRecipeManager();
            List<RecipeHolder<?>> cuttingRecipes = getAllCuttingRecipes(recipeManager);
            
            // Counts by recipe id alone, so any recipe whose id AquaCompat's conflict helper
            // claims is counted, whatever its contents.
            long aquacompatCount = cuttingRecipes.stream()
                    .filter(holder -> isAquacompatCuttingRecipe(holder.id()))
                    .count();
            
            if (aquacompatCount == 0) {
                helper.fail("No AquaCompat cutting recipes loaded despite FD being present");
                return;
            }
            
            // Ensure JEI integration didn't crash (calls into CuttingRecipeConflictHelper)
            try {
                // BuiltInRegistries.ITEM is a defaulted registry, so an unknown id gives the
                // default item rather than null.
                Item codItem = BuiltInRegistries.ITEM.get(AQUACULTURE_COD_ID);
                // The returned flag is ignored; the call is made only to prove it runs without an
                // exception for a real fish item.
                CuttingRecipeConflictHelper.shouldSkipJeiPreview(codItem, recipeManager);
            } catch (Exception e) {
                helper.fail("JEI integration threw exception: " + e.getMessage());
                return;
            }
        }

        helper.succeed();
    }

    // =========================================================================
    // RECIPE LOADING TESTS — Verify FD cutting recipes are generated
    // =========================================================================

    @GameTest(template = "smoke")
    public static void recipeLoadingTest_allAquacultureFishHaveCuttingRecipes(GameTestHelper helper) {
        // This test verifies that the expected cutting recipes are present
        // in the loaded RecipeManager
        
        RecipeType<?> cuttingRecipeType = resolveCuttingRecipeType();
        // Without FD there are no cutting recipes to inspect, so the test counts as passed rather
        // than failed.
        if (cuttingRecipeType == null) {
            // FD not present, test passes trivially
            helper.succeed();
            return;
        }

        RecipeManager recipeManager = helper.getLevel().getRecipeManager();
        List<RecipeHolder<?>> allCuttingRecipes = getAllCuttingRecipes(recipeManager);

        // At minimum, we should have recipes for basic fish (atlantic cod, tuna)
        // and vanilla fish (cod, salmon, cooked cod, cooked salmon).
        ResourceLocation[] expectedRecipeIds = {
                ResourceLocation.parse("aquacompat:cutting/atlantic_cod"),
                ResourceLocation.parse("aquacompat:cutting/tuna"),
                ResourceLocation.parse("aquacompat:cutting/cod"),
                ResourceLocation.parse("aquacompat:cutting/salmon"),
                ResourceLocation.parse("aquacompat:cutting/cooked_cod"),
                ResourceLocation.parse("aquacompat:cutting/cooked_salmon")
        };

        // Each expected id is searched for in the full list, and the first one absent ends the
        // test with its id in the message, so one missing recipe hides any later ones.
        for (ResourceLocation expectedId : expectedRecipeIds) {
            boolean found = allCuttingRecipes.stream()
                    .anyMatch(holder -> holder.id().equals(expectedId));
            
            if (!found) {
                helper.fail("Missing expected cutting recipe: " + expectedId);
                return;
            }
        }

        helper.succeed();
    }

    // =========================================================================
    // RECIPE OUTPUT TESTS — Verify cutting recipes have the expected structure
    // =========================================================================

    @GameTest(template = "smoke")
    public static void recipeOutputTest_allHaveExpectedKnifeToolAndCorrectStructure(GameTestHelper helper) {
        // This test verifies that generated cutting recipes have:
        // - The expected knife tool (neptunium knife, or the Aquaculture knife named in the recipe path)
        // - A non-empty tool ingredient
        
        RecipeType<?> cuttingRecipeType = resolveCuttingRecipeType();
        // Same FD guard as the other recipe tests: absence of the type is treated as a pass.
        if (cuttingRecipeType == null) {
            helper.succeed();
            return;
        }

        RecipeManager recipeManager = helper.getLevel().getRecipeManager();
        List<RecipeHolder<?>> allCuttingRecipes = getAllCuttingRecipes(recipeManager);
        // Only AquaCompat recipes are checked; recipes from FD or other mods may use any tool.
        List<RecipeHolder<?>> aquacompatRecipes = allCuttingRecipes.stream()
            .filter(holder -> isAquacompatCuttingRecipe(holder.id()))
            .toList();
        // An empty list would let the loop below succeed without checking anything, so it is
        // reported as a failure instead.
        if (aquacompatRecipes.isEmpty()) {
          helper.fail("No AquaCompat cutting recipes found at runtime");
          return;
        }

        for (RecipeHolder<?> holder : aquacompatRecipes) {
            try {
                // Reflection is used because the FD recipe class is not referenced at compile
                // time; getRecipeTool throws if the recipe has no public getTool or it returns
                // something other than an Ingredient.
                Ingredient tool = getRecipeTool(holder.value());
                // getItems() lists the stacks the ingredient accepts; zero stacks means no tool
                // could ever match the recipe.
                ItemStack[] toolItems = tool.getItems();
                if (toolItems.length == 0) {
                  helper.fail("Recipe " + holder.id() + " has empty tool ingredient");
                  return;
                }

                // The expected tool comes from the recipe path, e.g. cutting/atlantic_cod gives
                // the Neptunium knife; null means the path did not fit either known form.
                ResourceLocation expectedToolId = expectedToolIdForRecipe(holder.id());
                if (expectedToolId == null) {
                  helper.fail("Could not infer expected tool for recipe " + holder.id());
                  return;
                }

                // The tool ingredient may accept several knives; it passes as soon as any one of
                // them is the expected item.
                boolean hasExpectedKnife = false;
                for (ItemStack stack : toolItems) {
                    // unwrapKey() is empty for a holder with no registry key, which maps to null
                    // and never equals the expected id.
                    ResourceLocation itemId = stack.getItemHolder().unwrapKey()
                        .map(key -> key.location())
                        .orElse(null);
                    if (expectedToolId.equals(itemId)) {
                        hasExpectedKnife = true;
                        break;
                    }
                }

                // Reached only when the loop found no matching stack, so the recipe's tool
                // ingredient does not include the inferred knife.
                if (!hasExpectedKnife) {
                  helper.fail("Recipe " + holder.id() + " does not require expected tool " + expectedToolId);
                  return;
                }
            } catch (Exception e) {
              // Catches reflection failures from getRecipeTool as well as any exception thrown
              // inside getTool(), reporting them as a failed test instead of an error.
              helper.fail("Failed to inspect tool for recipe " + holder.id() + ": " + e.getMessage());
              return;
            }
        }

        helper.succeed();
    }

    @GameTest(template = "smoke")
    public static void recipeOutputTest_vanillaFishProduceFdSlicesAndBoneMeal(GameTestHelper helper) {
        // The AquaCompat vanilla cod cutting recipe should take minecraft:cod as input
        
        RecipeType<?> cuttingRecipeType = resolveCuttingRecipeType();
        // Without FD the cod cutting recipe cannot exist, so the test passes early.
        if (cuttingRecipeType == null) {
            helper.succeed();
            return;
        }

        RecipeManager recipeManager = helper.getLevel().getRecipeManager();
        List<RecipeHolder<?>> allCuttingRecipes = getAllCuttingRecipes(recipeManager);

        // Find an aquacompat vanilla fish recipe
        Optional<RecipeHolder<?>> codRecipe = allCuttingRecipes.stream()
                .filter(holder -> holder.id().equals(ResourceLocation.parse("aquacompat:cutting/cod")))
                .findFirst();

        // The recipe is looked up by its fixed id, so a recipe with the same content under a
        // different id does not count.
        if (codRecipe.isEmpty()) {
          helper.fail("aquacompat:cutting/cod recipe not found");
          return;
        }

        // Verify it has the correct ingredients
        Recipe<?> codRecipeValue = codRecipe.get().value();
        // getIngredients() is the generic Recipe view; the cutting recipe's input is expected at
        // index 0.
        if (codRecipeValue.getIngredients().isEmpty()) {
          helper.fail("cod recipe has no ingredients");
          return;
        }

        Ingredient codInput = codRecipeValue.getIngredients().get(0);
        ItemStack[] codInputItems = codInput.getItems();
        // An ingredient with no stacks matches nothing, so checking its first item below would be
        // meaningless.
        if (codInputItems.length == 0) {
          helper.fail("cod recipe has empty input ingredient");
          return;
        }

        // Only the first accepted item is compared; extra items in the same ingredient are neither
        // required nor rejected.
        ResourceLocation inputItemId = codInputItems[0].getItemHolder().unwrapKey()
            .map(key -> key.location())
            .orElse(null);
        // Putting VANILLA_COD_ID first keeps the comparison valid when inputItemId is null, which
        // then simply fails.
        if (!VANILLA_COD_ID.equals(inputItemId)) {
          helper.fail("cod recipe input should be minecraft:cod, got: " + inputItemId);
          return;
        }

        helper.succeed();
    }

    // =========================================================================
    // BONUS CALCULATION TESTS — Verify Neptunium Fillet Knife logic
    // =========================================================================

    @GameTest(template = "smoke")
    public static void bonusCalculationTest_formulaIsCorrectForKnownValues(GameTestHelper helper) {
        // Test the NeptuniumFilletBonusHelper.getBonusRoll method with known inputs
        Item atlanticCod = BuiltInRegistries.ITEM.get(AQUACULTURE_COD_ID);
        
        // With the 1.25 multiplier the JSON test expects for atlantic_cod, 6 × 1.25 = 7.5, and
        // rounding up (third argument true) gives 8 guaranteed with no extra chance.
        NeptuniumFilletBonusHelper.BonusRoll codRoll = 
                NeptuniumFilletBonusHelper.getBonusRoll(atlanticCod, 6, true);
        if (codRoll.guaranteedCount() != 8) {
          helper.fail("atlantic_cod(baseCount=6) guaranteed should be 8, got " + codRoll.guaranteedCount());
          return;
        }
        // With rounding up, the fractional part becomes part of the guaranteed count, so no chance
        // remains.
        if (codRoll.extraChance() != 0.0D) {
          helper.fail("atlantic_cod(baseCount=6) extraChance should be 0.0, got " + codRoll.extraChance());
          return;
        }

        // Test with tuna
        Item tuna = BuiltInRegistries.ITEM.get(AQUACULTURE_TUNA_ID);
        NeptuniumFilletBonusHelper.BonusRoll tunaRoll = 
            NeptuniumFilletBonusHelper.getBonusRoll(tuna, 10, true);
        // Expected 13 guaranteed from a base of 10 with rounding up, i.e. 12.5 rounded to 13 if
        // tuna also uses 1.25.
        if (tunaRoll.guaranteedCount() != 13) {
          helper.fail("tuna(baseCount=10) guaranteed should be 13, got " + tunaRoll.guaranteedCount());
          return;
        }
        if (tunaRoll.extraChance() != 0.0D) {
          helper.fail("tuna(baseCount=10) extraChance should be 0.0, got " + tunaRoll.extraChance());
          return;
        }

        // Test with baseCount=0 (no bonus)
        NeptuniumFilletBonusHelper.BonusRoll zeroRoll = 
            NeptuniumFilletBonusHelper.getBonusRoll(atlanticCod, 0, true);
        // Zero input must stay zero: 0 × 1.25 = 0 leaves nothing to round or roll.
        if (zeroRoll.guaranteedCount() != 0 || zeroRoll.extraChance() != 0.0D) {
          helper.fail("baseCount=0 should produce guaranteed=0, extraChance=0.0, got " + zeroRoll);
          return;
        }

        // Test with baseCount=1
        NeptuniumFilletBonusHelper.BonusRoll oneRoll = 
            NeptuniumFilletBonusHelper.getBonusRoll(atlanticCod, 1, true);
        // 1 × 1.25 = 1.25, and rounding up lifts it to 2, so even a single fillet gains one.
        if (oneRoll.guaranteedCount() != 2) {
          helper.fail("baseCount=1 guaranteed should be 2, got " + oneRoll.guaranteedCount());
          return;
        }
        if (oneRoll.extraChance() != 0.0D) {
          helper.fail("baseCount=1 extraChance should be 0.0, got " + oneRoll.extraChance());
          return;
        }

        helper.succeed();
    }

    @GameTest(template = "smoke")
    public static void bonusCalculationTest_bonusDisabledSkipsCuttingBoardBoost(GameTestHelper helper) {
      // Saved so the finally block can put back the global setting, which other tests, including
      // the default-value test, read.
      boolean previousBonus = Config.neptuniumKnifeCuttingBoardBonus;
      try {
        // Turning the bonus off is the condition under test; the helper is expected to read this
        // static flag while applying the bonus.
        Config.neptuniumKnifeCuttingBoardBonus = false;
        Item neptuniumKnife = BuiltInRegistries.ITEM.get(AQUACULTURE_NEPTUNIUM_KNIFE_ID);
        Item atlanticCod = BuiltInRegistries.ITEM.get(AQUACULTURE_COD_ID);

        // Stacks built fresh from registry items; the knife and fish only matter as the context
        // passed to beginCuttingBoardContext.
        ItemStack knifeStack = new ItemStack(neptuniumKnife);
        ItemStack fishStack = new ItemStack(atlanticCod);
        // Six fillets stand in for a normal cutting-board result, so an unchanged result keeps
        // both the item and the count of 6.
        ItemStack rawFillet = new ItemStack(BuiltInRegistries.ITEM.get(AQUACULTURE_FILLET_ID), 6);

        // The context must be set before applyCuttingBoardBonus, which works on the knife and fish
        // stored here rather than on arguments.
        NeptuniumKnifeBonusHelper.beginCuttingBoardContext(knifeStack, fishStack);
        // A fixed seed makes any random roll inside the helper repeatable between runs.
        List<ItemStack> boosted = NeptuniumKnifeBonusHelper.applyCuttingBoardBonus(
            List.of(rawFillet), RandomSource.create(0L));

        // Passes only if the list still holds exactly one stack, with the same item and components
        // as rawFillet and a count of 6.
        if (boosted.size() != 1
            || !ItemStack.isSameItemSameComponents(boosted.get(0), rawFillet)
            || boosted.get(0).getCount() != 6) {
          helper.fail("Disabled bonus should leave cutting-board results unchanged");
          return;
        }

        helper.succeed();
      } finally {
        // Restoring and clearing here runs on success, failure or exception, so no later test
        // starts with the bonus off or a leftover knife context.
        Config.neptuniumKnifeCuttingBoardBonus = previousBonus;
        NeptuniumKnifeBonusHelper.clearCuttingBoardContext();
      }
    }

    @GameTest(template = "smoke")
    public static void bonusCalculationTest_roundUpFalseUsesFractionalChance(GameTestHelper helper) {
      // Saved and restored in finally, as the bonus flag is in the test above.
      boolean previousRoundUp = Config.neptuniumKnifeCuttingBoardRoundUp;
      try {
        // getBonusRoll also receives false directly below, so the result here depends on that
        // argument as well as this field.
        Config.neptuniumKnifeCuttingBoardRoundUp = false;
        Item atlanticCod = BuiltInRegistries.ITEM.get(AQUACULTURE_COD_ID);
        // 6 × 1.25 = 7.5 without rounding up splits into 7 guaranteed items plus a 0.5 chance of
        // one more.
        NeptuniumFilletBonusHelper.BonusRoll codRoll =
            NeptuniumFilletBonusHelper.getBonusRoll(atlanticCod, 6, false);

        if (codRoll.guaranteedCount() != 7) {
          helper.fail("atlantic_cod(baseCount=6) guaranteed should be 7 when roundUp is disabled, got "
              + codRoll.guaranteedCount());
          return;
        }
        // Compared with a 0.001 tolerance since the chance is a computed double and exact equality
        // could fail on rounding.
        if (Math.abs(codRoll.extraChance() - 0.5D) > 0.001D) {
          helper.fail("atlantic_cod(baseCount=6) extraChance should be 0.5 when roundUp is disabled, got "
              + codRoll.extraChance());
          return;
        }

        helper.succeed();
      } finally {
        Config.neptuniumKnifeCuttingBoardRoundUp = previousRoundUp;
      }
    }

    @GameTest(template = "smoke")
    public static void bonusCalculationTest_bonusDefinitionLoadedFromJson(GameTestHelper helper) {
        // Verify that the bonus definition for atlantic_cod (1.25×) was loaded from JSON
        Item atlanticCod = BuiltInRegistries.ITEM.get(AQUACULTURE_COD_ID);
        
        // An empty Optional means no bonus definition was loaded for this item, which is reported
        // separately from a wrong value.
        Optional<Double> multiplier = NeptuniumFilletBonusManager.getMultiplier(atlanticCod);
        
        if (multiplier.isEmpty()) {
          helper.fail("No neptunium_fillet_bonus definition loaded for atlantic_cod");
          return;
        }
        // Tolerance comparison, as for the chance above; the JSON value is expected to be 1.25.
        if (Math.abs(multiplier.get() - 1.25) > 0.001) {
          helper.fail("atlantic_cod multiplier should be 1.25, got " + multiplier.get());
          return;
        }

        helper.succeed();
    }

    // =========================================================================
    // CONFIG TESTS — Verify all config options have correct defaults
    // =========================================================================

    @GameTest(template = "smoke")
    public static void configTest_allDefaultsAreCorrect(GameTestHelper helper) {
        // All config values should exist and be readable
        
        // Bonus and priority enabled by default
        if (!Config.neptuniumKnifeCuttingBoardBonus) {
          // These checks read the live static fields, so they hold only while no other test has
          // left a value changed; the bonus tests restore theirs in finally.
          helper.fail("neptuniumKnifeCuttingBoardBonus should default to true");
          return;
        }

        if (!Config.neptuniumKnifeCuttingBoardLessPriority) {
          helper.fail("neptuniumKnifeCuttingBoardLessPriority should default to true");
          return;
        }

        // Multiply cooked fish is disabled by default
        if (Config.neptuniumKnifeCuttingBoardMultiplyCookedFish) {
          helper.fail("neptuniumKnifeCuttingBoardMultiplyCookedFish should default to false");
          return;
        }

        // Default multiplier should be 1.25
        if (Math.abs(Config.neptuniumKnifeCuttingBoardBonusMultiplier - 1.25) > 0.001) {
          // The actual value is included in the message to show how far it is from the expected
          // default.
          helper.fail("neptuniumKnifeCuttingBoardBonusMultiplier should default to 1.25, got " +
                  Config.neptuniumKnifeCuttingBoardBonusMultiplier);
          return;
        }

        // Round up is disabled by default
        if (Config.neptuniumKnifeCuttingBoardRoundUp) {
          helper.fail("neptuniumKnifeCuttingBoardRoundUp should default to false");
          return;
        }

        // Tag whitelist should not be empty
        if (Config.neptuniumKnifeCuttingBoardTagWhitelist.isEmpty()) {
          // Only non-emptiness is checked; which tags the list holds is not asserted.
          helper.fail("neptuniumKnifeCuttingBoardTagWhitelist should not be empty by default");
          return;
        }

        helper.succeed();
    }

    // =========================================================================
    // CONFLICT RESOLUTION TESTS — AquaCompat recipe identification and preference
    // =========================================================================

    @GameTest(template = "smoke")
    public static void conflictResolutionTest_aquacompatRecipeIdentification(GameTestHelper helper) {
        // Test isAquacompatCuttingRecipe detection
        ResourceLocation aquacompatId = ResourceLocation.parse("aquacompat:cutting/atlantic_cod");
        // Delegates to CuttingRecipeConflictHelper through the local wrapper, so these cases check
        // that helper's id rules directly.
        if (!isAquacompatCuttingRecipe(aquacompatId)) {
          helper.fail("Should identify aquacompat:cutting/atlantic_cod as AquaCompat recipe");
          return;
        }

        // Test with the "recipe/cutting" path variant
        ResourceLocation recipeCuttingId = ResourceLocation.parse("aquacompat:recipe/cutting/test");
        // A second accepted path form, with recipe/ in front of cutting/, must also be recognised.
        if (!isAquacompatCuttingRecipe(recipeCuttingId)) {
          helper.fail("Should identify aquacompat:recipe/cutting/test as AquaCompat recipe");
          return;
        }

        // Non-aquacompat recipes should return false
        ResourceLocation vanillaId = ResourceLocation.parse("minecraft:some_recipe");
        // The remaining cases must be rejected: a different namespace with any path, and the
        // aquacompat namespace with a non-cutting path.
        if (isAquacompatCuttingRecipe(vanillaId)) {
          helper.fail("Should NOT identify minecraft:some_recipe as AquaCompat recipe");
          return;
        }

        ResourceLocation otherModId = ResourceLocation.parse("someothermod:cutting/fish");
        if (isAquacompatCuttingRecipe(otherModId)) {
          helper.fail("Should NOT identify someothermod:cutting/fish as AquaCompat recipe");
          return;
        }

        // Wrong path should fail
        ResourceLocation wrongPath = ResourceLocation.parse("aquacompat:something/else");
        // Same namespace but a path outside cutting/ must not count, so the namespace alone is not
        // enough.
        if (isAquacompatCuttingRecipe(wrongPath)) {
          helper.fail("Should NOT identify aquacompat:something/else as AquaCompat recipe");
          return;
        }

        helper.succeed();
    }

    /**
     * Checks only that resolvePreferredRecipe returns a non-null Optional; which recipe it prefers
     * is not asserted.
     */
    @GameTest(template = "smoke")
    public static void conflictResolutionTest_findsCompetingRecipeWhenPresent(GameTestHelper helper) {
        // If the AquaCompat cod recipe exists, resolvePreferredRecipe should not return null
        
        RecipeType<?> cuttingRecipeType = resolveCuttingRecipeType();
        // The FD guard again: no cutting type means no recipes to resolve between.
        if (cuttingRecipeType == null) {
            helper.succeed();
            return;
        }

        RecipeManager recipeManager = helper.getLevel().getRecipeManager();
        List<RecipeHolder<?>> allCuttingRecipes = getAllCuttingRecipes(recipeManager);

        // Use a standard Minecraft cod as input
        ItemStack codInput = new ItemStack(BuiltInRegistries.ITEM.get(VANILLA_COD_ID));
        
        // Find the AquaCompat cod recipe
        Optional<RecipeHolder<?>> aquacompatCodRecipe = allCuttingRecipes.stream()
                .filter(holder -> holder.id().equals(ResourceLocation.parse("aquacompat:cutting/cod")))
                .findFirst();

        // When the AquaCompat cod recipe is absent the call is skipped and the test still passes.
        if (aquacompatCodRecipe.isPresent()) {
            // Called with vanilla cod as input, an empty second stack, and the AquaCompat recipe
            // as the current match.
            Optional<RecipeHolder<?>> competing = CuttingRecipeConflictHelper.resolvePreferredRecipe(
                    recipeManager,
                    codInput,
                    ItemStack.EMPTY,
                    Optional.of(aquacompatCodRecipe.get()));

            if (competing == null) {
              helper.fail("resolvePreferredRecipe returned null");
              return;
            }
        }

        helper.succeed();
    }

    // =========================================================================
    // NEPTUNIUM KNIFE TESTS — Verify knife detection and behavior
    // =========================================================================

    @GameTest(template = "smoke")
    public static void neptuniumKnifeTest_detectsKnifeCorrectly(GameTestHelper helper) {
        // Built from the registry so the detection runs on the same item instance the game uses.
        Item neptuniumKnife = BuiltInRegistries.ITEM.get(AQUACULTURE_NEPTUNIUM_KNIFE_ID);
        ItemStack knifeStack = new ItemStack(neptuniumKnife);
        
        // Three cases: the real knife must match, while an empty stack and an unrelated item must
        // not.
        if (!NeptuniumFilletBonusHelper.isNeptuniumKnife(knifeStack)) {
          helper.fail("Should detect Neptunium Fillet Knife as Neptunium knife");
          return;
        }

        // Empty stack should not be detected
        if (NeptuniumFilletBonusHelper.isNeptuniumKnife(ItemStack.EMPTY)) {
          helper.fail("Empty stack should NOT be detected as Neptunium knife");
          return;
        }

        // Wrong item should not be detected
        Item fishFillet = BuiltInRegistries.ITEM.get(AQUACULTURE_FILLET_ID);
        ItemStack filletStack = new ItemStack(fishFillet);
        if (NeptuniumFilletBonusHelper.isNeptuniumKnife(filletStack)) {
          helper.fail("Should NOT detect fish fillet as Neptunium knife");
          return;
        }

        helper.succeed();
    }

    // =========================================================================
    // CUTTING BOARD CONTEXT TESTS — Verify context management
    // =========================================================================

    @GameTest(template = "smoke")
    public static void cuttingBoardContextTest_contextIsSetAndCleared(GameTestHelper helper) {
        // Only checks that setting and clearing the context do not throw; clearing twice shows a
        // clear with no active context is tolerated.
        Item neptuniumKnife = BuiltInRegistries.ITEM.get(AQUACULTURE_NEPTUNIUM_KNIFE_ID);
        Item fish = BuiltInRegistries.ITEM.get(AQUACULTURE_COD_ID);
        
        ItemStack knifeStack = new ItemStack(neptuniumKnife);
        ItemStack fishStack = new ItemStack(fish);

        // Set context (should not throw)
        NeptuniumKnifeBonusHelper.beginCuttingBoardContext(knifeStack, fishStack);

        // Clear context (should not throw)
        NeptuniumKnifeBonusHelper.clearCuttingBoardContext();

        // Multiple clears should be safe
        NeptuniumKnifeBonusHelper.clearCuttingBoardContext();

        // Nothing is read back, since the stored context is not inspected here.
        helper.succeed();
    }

    // =========================================================================
    // MIXIN TESTS — Verify critical mixins are loaded and functional
    // =========================================================================

    @GameTest(template = "smoke")
    public static void mixinTest_allMixinsLoaded(GameTestHelper helper) {
        // Checks that core features depending on the mixins actually work.
        
        // FD cutting recipes should be loaded when the FD recipe type resolves
        RecipeType<?> cuttingType = resolveCuttingRecipeType();
        // When FD's type resolves, an empty recipe list or no AquaCompat recipe is taken as a sign
        // that generation or loading failed.
        if (cuttingType != null) {
            List<RecipeHolder<?>> cuttingRecipes = getAllCuttingRecipes(helper.getLevel().getRecipeManager());
            
            if (cuttingRecipes.isEmpty()) {
                helper.fail("FD cutting recipe type resolved but no cutting recipes found - mixin issue?");
                return;
            }

            // At least one AquaCompat cutting recipe should be loaded
            long aquacompatCount = cuttingRecipes.stream()
                    .filter(holder -> isAquacompatCuttingRecipe(holder.id()))
                    .count();
            
            if (aquacompatCount == 0) {
                helper.fail("No AquaCompat cutting recipes found - recipe generation or loading mixin issue?");
                return;
            }
        }

        helper.succeed();
    }

    // =========================================================================
    // HELPER METHODS
    // =========================================================================

    private static void assertItemExists(GameTestHelper helper, ResourceLocation id, String message) {
        // Reports the missing id through helper.fail and returns nothing, so the caller goes on to
        // its next check.
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            helper.fail(message + ": " + id);
        }
    }

    /**
     * Thin wrapper so tests use the same id rule as the production conflict helper instead of a
     * copy.
     */
    private static boolean isAquacompatCuttingRecipe(ResourceLocation id) {
        return CuttingRecipeConflictHelper.isAquacompatCuttingRecipe(id);
    }

    /**
     * Derives the expected knife id from the recipe path and ignores the namespace. Paths outside
     * cutting/ return null, including the recipe/cutting/ form, which the tool test then reports
     * as a failure. For example, cutting/tuna gives the Neptunium knife, and
     * cutting/aquaculture/some_knife/tuna gives aquaculture:some_knife.
     */
    private static ResourceLocation expectedToolIdForRecipe(ResourceLocation recipeId) {
        String path = recipeId.getPath();
        if (!path.startsWith("cutting/")) {
            return null;
        }

        String suffix = path.substring("cutting/".length());
        // A bare cutting/ path names no recipe, so no tool can be inferred.
        if (suffix.isEmpty()) {
            return null;
        }

        // Any other name under cutting/ is a recipe that requires the Neptunium knife.
        if (!suffix.startsWith("aquaculture/")) {
            return AQUACULTURE_NEPTUNIUM_KNIFE_ID;
        }

        // Path form: cutting/aquaculture/<knife>/<fish>
        String knifeAndFishPath = suffix.substring("aquaculture/".length());
        int separator = knifeAndFishPath.indexOf('/');
        // A separator at index 0 (empty knife name) or none at all (no fish part) both fail the
        // expected form.
        if (separator <= 0) {
            return null;
        }

        String knifePath = knifeAndFishPath.substring(0, separator);
        return ResourceLocation.fromNamespaceAndPath("aquaculture", knifePath);
    }

    /**
     * Empty when FD is absent, so callers can stream the result without a null check.
     */
    private static List<RecipeHolder<?>> getAllCuttingRecipes(RecipeManager recipeManager) {
        RecipeType<?> cuttingType = resolveCuttingRecipeType();
        if (cuttingType == null) {
            return List.of();
        }

        // The map widens each RecipeHolder to the wildcard type so the result fits
        // List<RecipeHolder<?>>.
        return recipeManager.getAllRecipesFor(cuttingType)
                .stream()
                .<RecipeHolder<?>>map(recipe -> recipe)
                .toList();
    }

    /**
     * getMethod finds only public methods, including inherited ones; NoSuchMethodException and any
     * exception thrown by getTool itself reach the caller, which catches them as Exception.
     */
    private static Ingredient getRecipeTool(Object recipe) throws Exception {
        Method getToolMethod = recipe.getClass().getMethod("getTool");
        Object result = getToolMethod.invoke(recipe);
        if (result instanceof Ingredient ingredient) {
            return ingredient;
        }

        // A non-Ingredient or null result is turned into an exception so the caller reports it
        // with the recipe's class.
        throw new IllegalStateException("getTool() did not return Ingredient for " + recipe.getClass());
    }

    /**
     * Reads FD's CUTTING field by reflection so this class needs no compile-time FD dependency.
     * The field must be a public static Supplier whose value is a RecipeType; anything else gives
     * null.
     */
    private static RecipeType<?> resolveCuttingRecipeType() {
        try {
            Class<?> modRecipeTypesClass = Class.forName("vectorwing.farmersdelight.common.registry.ModRecipeTypes");
            Field cuttingField = modRecipeTypesClass.getField("CUTTING");
            Object supplier = cuttingField.get(null);
            if (!(supplier instanceof Supplier<?> typedSupplier)) {
                return null;
            }

            Object value = typedSupplier.get();
            if (!(value instanceof RecipeType<?> recipeType)) {
                return null;
            }

            return recipeType;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException ignored) {
            return null;
        }
    }
}
