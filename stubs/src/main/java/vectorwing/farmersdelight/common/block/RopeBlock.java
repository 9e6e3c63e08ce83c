package vectorwing.farmersdelight.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

// Stand-in for Farmer's Delight's RopeBlock: using a rope rings the bell at the top of its column.
public class RopeBlock extends Block {
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        BlockPos top = pos.above();
        while (level.getBlockState(top).getBlock() == this) top = top.above();
        if (level.getBlockState(top).getBlock() instanceof BellBlock bell && bell.attemptToRing(level, top, null)) {
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
