package net.solnetia.ultimate_better_bells.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.solnetia.ultimate_better_bells.access.BellNoteHolder;
import net.solnetia.ultimate_better_bells.util.NoteUtil;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds functionality to {@link BellBlockEntity} to allow each bell to store its
 * own musical note (0–24) and redstone state. Also handles synchronized sound
 * pitch scaling and client-side note particles when ringing.
 */
@Mixin(BellBlockEntity.class)
public abstract class BellBlockEntityMixin extends BlockEntity implements BellNoteHolder {

    /** Musical note (0–24) for tuning; 12 matches the vanilla pitch of 1.0. */
    @Unique private int ultimatebetterbells$note = 12;

    /** True if the bell is being rung by redstone signal (flips the ring direction). */
    @Unique private boolean ultimatebetterbells$isRedstone = false;

    private BellBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // === Saved Data === //

    /** Writes the note with the bell's saved data. */
    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("ultimatebetterbells_note", this.ultimatebetterbells$note);
    }

    /** Reads the note back; a bell saved without one gets the default 12. */
    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.ultimatebetterbells$setNote(input.getIntOr("ultimatebetterbells_note", 12));
    }

    // === Interface Accessors === //

    /**
     * @return the current note index (0–24) assigned to the bell.
     */
    @Override
    public int ultimatebetterbells$getNote() {
        return ultimatebetterbells$note;
    }

    /**
     * Assigns a note to this bell, clamping to valid range.
     */
    @Override
    public void ultimatebetterbells$setNote(int note) {
        // Out-of-range input wraps instead of being rejected: 25 becomes 0 and -1 becomes 24.
        this.ultimatebetterbells$note = NoteUtil.clampNote(note);
    }

    /**
     * @return true if this bell was last rung by redstone.
     */
    @Override
    public boolean ultimatebetterbells$isRedstone() {
        return ultimatebetterbells$isRedstone;
    }

    /**
     * Marks this bell as redstone-activated or not.
     */
    @Override
    public void ultimatebetterbells$setRedstone(boolean redstone) {
        this.ultimatebetterbells$isRedstone = redstone;
    }

    /**
     * Shifts a note index by an offset, wrapping within the 25-note range.
     */
    private static int shiftNote(int note, int offset) {
        // With notes 0–24 and offset 12, results run 12–24 and then 0–11. For example, note 0
        // gives 12, note 12 gives 24 and note 13 gives 0.
        return (note + offset) % NoteUtil.NOTE_COUNT;
    }

    // === Sound Logic === //

    /**
     * Intercepts the vanilla resonate sound call
     * (inside {@link BellBlockEntity#tick}) and replaces its pitch based on this bell’s note.
     */
    @Redirect(
        method = "tick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BellBlockEntity;Lnet/minecraft/world/level/block/entity/BellBlockEntity$ResonationEndAction;)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;playSound(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/core/BlockPos;Lnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FF)V")
    )
    private static void ultimatebetterbells$redirectResonateSound(Level world,
                                                                  @Nullable Entity source,
                                                                  BlockPos pos,
                                                                  SoundEvent sound,
                                                                  SoundSource category,
                                                                  float volume,
                                                                  float pitch) {
        // The bell's note replaces the vanilla pitch. The vanilla pitch is kept only when no note
        // holder is at pos. Source, sound, category and volume pass through unchanged.
        float newPitch = NoteUtil.applyBellPitch(world, pos, pitch);
        world.playSound(source, pos, sound, category, volume, newPitch);
    }

    // === Network Packet Packing === //

    /**
     * Redirects {@link BellBlockEntity#onHit} block-event sending to include the note
     * and direction in a compact integer payload. Redstone rings flip the direction.
     * <pre>
     *  bits 0..2 = direction.dataValue (3 bits)
     *  bits 3..  = note index
     * </pre>
     */
    @Redirect(
        method = "onHit",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;blockEvent(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/Block;II)V")
    )
    private void ultimatebetterbells$packNoteIntoBlockEvent(Level level, BlockPos pos, Block block, int type, int directionData) {
        // The payload is read by the client in triggerEvent below. Notes 0–24 need 5 bits above
        // the 3 direction bits.
        int note = this.ultimatebetterbells$getNote();
        // Only the low 3 bits are kept, since direction data values 0–5 fit in them.
        Direction dir = Direction.from3DDataValue(directionData & 0b111);
        // A redstone ring swings the other way. The flag is only read here.
        if (this.ultimatebetterbells$isRedstone()) dir = dir.getOpposite();

        // Example: note 12 and EAST (data value 5) give (12 << 3) | 5 = 101.
        int packed = (note << 3) | (dir.get3DDataValue() & 0b111);
        // type is forwarded unchanged so triggerEvent still recognises the event.
        level.blockEvent(pos, block, type, packed);
    }

    // === Client Handling === //

    /**
     * Redirects the direction unpacking in triggerEvent to read only the lower 3 bits.
     */
    @Redirect(
        method = "triggerEvent",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/core/Direction;from3DDataValue(I)Lnet/minecraft/core/Direction;")
    )
    private Direction ultimatebetterbells$unpackDirection(int packed) {
        // Vanilla decodes the whole data value as a direction. Masking drops the note bits, so 101
        // decodes as 5 (EAST).
        return Direction.from3DDataValue(packed & 0b111);
    }

    /**
     * Spawns a directional {@link ParticleTypes#NOTE} particle when the bell rings,
     * colored by its note index.
     */
    @Inject(method = "triggerEvent", at = @At("RETURN"))
    private void ultimatebetterbells$spawnNoteParticle(int type, int data, CallbackInfoReturnable<Boolean> cir) {
        // Only block events of type 1 spawn a particle, and other types leave the data unread.
        if (type == 1) {
            @Nullable Level level = this.getLevel();
            // triggerEvent also runs on the server, where particles are not wanted.
            if (level != null && level.isClientSide()) {
                BlockPos pos = this.getBlockPos();
                int dirData = data & 0b111;
                // Eight bits are read, which covers every note 0–24 written by the packer.
                int note = (data >> 3) & 0xFF;

                // The NOTE particle takes its colour from the first speed argument, from 0 to 1.
                // The shift gives note 0 → 0.5, note 12 → 1.0 and note 13 → 0.0.
                double hue = shiftNote(note, 12) / 24.0;
                Direction hitDir = Direction.from3DDataValue(dirData);

                BlockState state = this.getBlockState();
                BellAttachType attachment = state.getValue(BellBlock.ATTACHMENT);
                // This sets how far from the block centre toward the hit side the particle
                // appears. Floor bells use 0.2 and all other attachments use 0.3.
                double offset = switch (attachment) {
                    case FLOOR -> 0.2;
                    case CEILING -> 0.3;
                    case SINGLE_WALL, DOUBLE_WALL -> 0.3;
                };

                // Example: a floor bell hit from EAST puts the particle at x + 0.7, y + 0.7, z +
                // 0.5.
                level.addParticle(
                    ParticleTypes.NOTE,
                    pos.getX() + 0.5 + hitDir.getStepX() * offset,
                    pos.getY() + 0.7,
                    pos.getZ() + 0.5 + hitDir.getStepZ() * offset,
                    hue, 0.0, 0.0
                );
            }
        }
    }
}
