// Stand-in for Minecraft's SimpleJsonResourceReloadListener: each data load hands over every
// data/<ns>/<directory>/**.json, keyed <ns>:<path>.
package net.minecraft.server.packs.resources;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler);

    public void reload(ResourceManager resourceManager) throws Exception {
        apply(resourceManager.listJson(directory), resourceManager, null);
    }
}
