package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// Stand-in for Minecraft's Level: block states, block entities and powered positions by position, and
// the sounds, block events and particles played in it, kept for a run to read.
public class Level {
    public record Sound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {}

    public record BlockEvent(BlockPos pos, Block block, int type, int data) {}

    public record Particle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    private static final BlockState AIR = new Block().defaultBlockState();
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final Set<BlockPos> powered = new HashSet<>();
    public final Set<BlockPos> unsaved = new HashSet<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<BlockEvent> blockEvents = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blockStates.getOrDefault(pos, AIR);
    }

    /**
     * The flags are ignored and true always comes back; the game's setBlock can fail and uses the
     * flags to update neighbours and clients.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blockStates.put(pos, state);
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public void blockEntityChanged(BlockPos pos) {
        unsaved.add(pos);
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        return powered.contains(pos);
    }

    public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        sounds.add(new Sound(source, pos, sound, category, volume, pitch));
    }

    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        blockEvents.add(new BlockEvent(pos, block, type, data));
        BlockEntity blockEntity = getBlockEntity(pos);
        // The entity gets the event at once, bypassing the block; the game's server level queues
        // block events and runs them later in the tick.
        if (blockEntity != null) blockEntity.triggerEvent(type, data);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(particle, x, y, z, xSpeed, ySpeed, zSpeed));
    }
}
