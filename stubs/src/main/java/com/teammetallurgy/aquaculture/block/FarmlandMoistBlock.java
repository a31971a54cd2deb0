// Stand-in for Aquaculture's FarmlandMoistBlock.
package com.teammetallurgy.aquaculture.block;

import net.minecraft.world.level.block.FarmBlock;

public class FarmlandMoistBlock extends FarmBlock {
}
