/*
 * Mixin merges a canSustainPlant method into Aquaculture's moist farmland block. It answers FALSE
 * for any side but the top, TRUE for a fixed set of plant kinds on top, and DEFAULT for everything
 * else.
 */
package io.github.dradetix.aquacompat.mixin;

import com.teammetallurgy.aquaculture.block.FarmlandMoistBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.TriState;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Adds canSustainPlant to farmland moist blocks.
 */
@Mixin(FarmlandMoistBlock.class)
public class FarmlandMoistBlockMixin {
    public TriState canSustainPlant(BlockState state, BlockGetter level, BlockPos soilPosition, Direction facing, BlockState plant) {
        // Only the top face is checked further, so a plant facing any side or the bottom is
        // refused whatever its type.
        if (facing != Direction.UP) {
            return TriState.FALSE;
        } else {
            Block plantBlock = plant.getBlock();
            // The condition holds only when the plant matches none of the tag, classes or bamboo
            // blocks. For example, a bamboo sapling fails the BAMBOO_SAPLING test, so the
            // condition is false and TRUE is returned.
            if (!plant.is(BlockTags.MAINTAINS_FARMLAND)
                && !(plantBlock instanceof CropBlock)
                && !(plantBlock instanceof StemBlock)
                && !(plantBlock instanceof AttachedStemBlock)
                && !(plantBlock instanceof PitcherCropBlock)
                && !(plantBlock instanceof NetherWartBlock)
                && !(plantBlock instanceof SugarCaneBlock)
                && !(plantBlock instanceof CactusBlock)
                && plantBlock != Blocks.BAMBOO
                && plantBlock != Blocks.BAMBOO_SAPLING
                && !(plantBlock instanceof BushBlock)
            ) {
                // DEFAULT gives no answer of its own rather than an outright refusal.
                return TriState.DEFAULT;
            } else {
                return TriState.TRUE;
            }
        }
    }
}
