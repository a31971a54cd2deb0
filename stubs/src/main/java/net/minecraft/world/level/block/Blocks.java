// Stand-in for Minecraft's Blocks: the blocks that the project names.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block BAMBOO = new Block();
    public static final Block BAMBOO_SAPLING = new Block();

    private Blocks() {
    }
}
