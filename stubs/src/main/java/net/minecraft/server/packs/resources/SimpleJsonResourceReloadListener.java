// Stand-in for Minecraft's SimpleJsonResourceReloadListener: each data load hands over every
// data/<ns>/<directory>/**.json on the classpath, keyed <ns>:<path>.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {
    private final String folder;

    /**
     * The Gson is ignored; files are parsed with JsonParser.
     */
    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.folder = directory + "/";
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler);

    /**
     * The ResourceManager is ignored: files come from every data folder on the classpath, and
     * apply gets a null profiler, unlike the game, which reads through the resource manager.
     */
    public void reload(ResourceManager resourceManager) throws Exception {
        Map<ResourceLocation, JsonElement> files = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (URL root : Collections.list(getClass().getClassLoader().getResources("data"))) {
            Path data = Path.of(root.toURI());
            try (Stream<Path> paths = Files.walk(data)) {
                for (Path file : paths.toList()) {
                    // <namespace>/<directory>/<path>.json
                    String[] parts = data.relativize(file).toString().split("/", 2);
                    if (parts.length == 2 && parts[1].startsWith(folder) && parts[1].endsWith(".json")) {
                        String path = parts[1].substring(folder.length(), parts[1].length() - ".json".length());
                        files.put(ResourceLocation.fromNamespaceAndPath(parts[0], path), JsonParser.parseString(Files.readString(file)));
                    }
                }
            }
        }
        apply(files, resourceManager, null);
    }
}
