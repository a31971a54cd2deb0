// Stand-in for Minecraft's FarmBlock.
package net.minecraft.world.level.block;

public class FarmBlock extends Block {
}
