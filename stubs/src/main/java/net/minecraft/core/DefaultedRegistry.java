// Stand-in for Minecraft's DefaultedRegistry, with the registry's tags: an id that nothing is
// registered under gives the default value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();
    private final ResourceLocation defaultId;

    public DefaultedRegistry(ResourceLocation defaultId, T defaultValue) {
        this.defaultId = defaultId;
        register(defaultId, defaultValue);
    }

    /**
     * A repeated id replaces its value here, whereas Minecraft throws on a duplicate key. Tags
     * bind here at registration, not from data packs.
     */
    @SafeVarargs
    public final void register(ResourceLocation id, T value, TagKey<T>... valueTags) {
        byId.put(id, value);
        ids.put(value, id);
        for (TagKey<T> tag : valueTags) {
            tags.computeIfAbsent(tag, key -> new LinkedHashSet<>()).add(value);
        }
    }

    public T get(ResourceLocation id) {
        return byId.getOrDefault(id, byId.get(defaultId));
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public ResourceLocation getKey(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    public Set<T> getTagValues(TagKey<T> tag) {
        return tags.getOrDefault(tag, Set.of());
    }
}
