// Stand-in for Minecraft's ResourceManager. The data packs here are the classpath's data/ folders,
// which SimpleJsonResourceReloadListener reads.
package net.minecraft.server.packs.resources;

public class ResourceManager {
}
