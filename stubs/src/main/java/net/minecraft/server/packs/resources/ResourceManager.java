// Stand-in for Minecraft's ResourceManager: the data packs are the data/ folders on the classpath.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public Map<ResourceLocation, JsonElement> listJson(String directory) throws Exception {
        Map<ResourceLocation, JsonElement> files = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (URL root : Collections.list(getClass().getClassLoader().getResources("data"))) {
            Path data = Path.of(root.toURI());
            try (Stream<Path> paths = Files.walk(data)) {
                for (Path file : paths.toList()) {
                    // <namespace>/<directory>/<path>.json
                    String[] parts = data.relativize(file).toString().split("/", 2);
                    String folder = directory + "/";
                    if (parts.length == 2 && parts[1].startsWith(folder) && parts[1].endsWith(".json")) {
                        String path = parts[1].substring(folder.length(), parts[1].length() - ".json".length());
                        files.put(ResourceLocation.fromNamespaceAndPath(parts[0], path), JsonParser.parseString(Files.readString(file)));
                    }
                }
            }
        }
        return files;
    }
}
