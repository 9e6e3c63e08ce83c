package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// Stand-in for Minecraft's BellBlockEntity: a hit sends a block event, the event sets the swing, and a
// tick near raiders plays the resonate sound.
public class BellBlockEntity extends BlockEntity {
    public Direction clickDirection;
    public boolean raidersNearby;

    public BellBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BELL, pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BellBlockEntity bell) {
        tick(level, pos, state, bell, null);
    }

    private static void tick(Level level, BlockPos pos, BlockState state, BellBlockEntity bell, ResonationEndAction onEnd) {
        // Plays every tick while raidersNearby is set; Minecraft's bell resonates once, a few
        // ticks into a swing with raiders near.
        if (bell.raidersNearby) level.playSound(null, pos, SoundEvents.BELL_RESONATE, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    public void onHit(Direction direction) {
        level.blockEvent(worldPosition, getBlockState().getBlock(), 1, direction.get3DDataValue());
    }

    @Override
    public boolean triggerEvent(int type, int data) {
        if (type == 1) {
            clickDirection = Direction.from3DDataValue(data);
            return true;
        }
        return super.triggerEvent(type, data);
    }

    public interface ResonationEndAction {
    }
}
