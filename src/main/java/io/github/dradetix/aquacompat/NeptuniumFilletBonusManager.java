/*
 * Reads the JSON files under each namespace's neptunium_fillet_bonus data folder on every data
 * reload. It builds an item-to-multiplier map that replaces the static one in a single assignment.
 * AquaCompat subscribes onAddReloadListener, which adds a new instance for each reload.
 * NeptuniumFilletBonusHelper asks getMultiplier and uses the config multiplier when the result is
 * empty.
 */
package io.github.dradetix.aquacompat;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * Loads the Neptunium Fillet Knife's per-fish multipliers, the neptunium_fillet_bonus data files
 * {"item": id, "multiplier": number}; each data load replaces the last.
 */
public final class NeptuniumFilletBonusManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeptuniumFilletBonusManager.class);

    /**
     * Empty until the first reload, so until then every fish uses the config multiplier.
     */
    private static Map<Item, Double> multipliers = Map.of();

    public NeptuniumFilletBonusManager() {
        super(new Gson(), "neptunium_fillet_bonus");
    }

    public static Optional<Double> getMultiplier(Item item) {
        return Optional.ofNullable(multipliers.get(item));
    }

    static void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(new NeptuniumFilletBonusManager());
    }

    /**
     * A file whose item is not registered, or whose multiplier is missing or not above zero, is
     * skipped with a warning; the others still load.
     */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<Item, Double> loaded = new HashMap<>();
        files.forEach((file, json) -> {
            // A file that is not an object, or that lacks item, throws from these Gson calls
            // instead of being skipped like the two cases below.
            JsonObject definition = json.getAsJsonObject();
            ResourceLocation itemId = ResourceLocation.parse(definition.get("item").getAsString());
            JsonElement multiplier = definition.get("multiplier");
            // Checked first because get on an unknown id returns the air default instead of
            // failing.
            if (!BuiltInRegistries.ITEM.containsKey(itemId)) {
                LOGGER.warn("Skipping Neptunium fillet bonus {}: item {} is not registered", file, itemId);
            } else if (multiplier == null || multiplier.getAsDouble() <= 0.0D) {
                LOGGER.warn("Skipping Neptunium fillet bonus {}: the multiplier is missing or not above zero", file);
            } else {
                // If two files name the same item, the one iterated later wins.
                loaded.put(BuiltInRegistries.ITEM.get(itemId), multiplier.getAsDouble());
            }
        });
        multipliers = loaded;
    }
}
