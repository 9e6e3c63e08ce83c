package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;

// Stand-in for Minecraft's BellBlock: rung by use and by a rising redstone signal.
public class BellBlock extends BaseEntityBlock {
    public static final EnumProperty<Direction> FACING = new EnumProperty<>();
    public static final EnumProperty<BellAttachType> ATTACHMENT = new EnumProperty<>();
    public static final BooleanProperty POWERED = new BooleanProperty();

    public BellBlock() {
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(ATTACHMENT, BellAttachType.FLOOR).setValue(POWERED, false));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Rings on any click, swinging toward the facing; Minecraft's BellBlock rings only on a
        // proper hit and swings from the clicked face.
        return attemptToRing(player, level, pos, null) ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, Orientation orientation, boolean movedByPiston) {
        boolean powered = level.hasNeighborSignal(pos);
        if (powered != state.getValue(POWERED)) {
            if (powered) attemptToRing(level, pos, null);
            level.setBlock(pos, state.setValue(POWERED, powered), 3);
        }
    }

    public boolean attemptToRing(Level level, BlockPos pos, Direction direction) {
        return attemptToRing(null, level, pos, direction);
    }

    /**
     * Ignores the entity; Minecraft passes it to a block-change game event.
     */
    public boolean attemptToRing(Entity entity, Level level, BlockPos pos, Direction direction) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof BellBlockEntity bell) {
            bell.onHit(direction != null ? direction : level.getBlockState(pos).getValue(FACING));
            level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0F, 1.0F);
            return true;
        }
        return false;
    }
}
