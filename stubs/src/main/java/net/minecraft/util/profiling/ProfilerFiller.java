// Stand-in for Minecraft's ProfilerFiller; nothing here profiles.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
