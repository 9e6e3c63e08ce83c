/*
 * Turns attacks and right-clicks on bells into rings and note changes, and retunes every ring
 * sound. Attacks and right-clicks are handled only on the server, where both pick a ring side from
 * the player's view and call attemptToRing. A right-click first moves the stored note up one step
 * through BellNoteHolder. The sound call inside attemptToRing is swapped for the mod's bell sound,
 * pitched from that note by NoteUtil. Redstone rings set the holder's redstone flag only for the
 * length of the nested attemptToRing call, so the block-event packing in BellBlockEntityMixin sees
 * it and flips the swing.
 */
package net.solnetia.ultimate_better_bells.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.solnetia.ultimate_better_bells.UltimateBetterBells;
import net.solnetia.ultimate_better_bells.access.BellNoteHolder;
import net.solnetia.ultimate_better_bells.util.NoteUtil;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds ringing on attack and right-click "tuning" for bells.
 * Right-clicking advances the bell's note and rings it.
 */
@Mixin(BellBlock.class)
public abstract class BellBlockMixin {

    /**
     * Rings the bell when a player attacks it, on the side derived from the
     * player's horizontal look direction (or position when looking straight up/down).
     */
    protected void attack(BlockState state, Level world, BlockPos pos, Player player) {
        // On the client an attack does nothing here; only the server rings.
        if (!world.isClientSide()) {
            Vec3 look = player.getLookAngle();
            double flatX = look.x;
            double flatZ = look.z;
            Direction hitDirection;
            // Looking almost straight up or down leaves the horizontal look near zero, so the side
            // comes from the offset between the player and the bell centre instead. Example:
            // player at x=10.2 and bell at x=12 gives a centre of 12.5 and dx=2.3, so the side is
            // EAST, flipped to WEST, the face toward the player.
            if (Math.abs(flatX) < 0.001 && Math.abs(flatZ) < 0.001) {
                Vec3 bellCenter = Vec3.atCenterOf(pos);
                Vec3 playerPos = player.position();
                double dx = bellCenter.x - playerPos.x;
                double dz = bellCenter.z - playerPos.z;
                hitDirection = Direction.getApproximateNearest(dx, 0.0, dz).getOpposite();
            } else {
                // Looking east, (1,0,0), gives EAST, flipped to WEST: the side that faces the
                // player.
                hitDirection = Direction.getApproximateNearest(flatX, 0.0, flatZ).getOpposite();
            }

            // `this` is the BellBlock instance injected by Mixin
            ((BellBlock) (Object) this).attemptToRing(player, world, pos, hitDirection);
        }
    }

    /**
     * Replaces vanilla right-click behaviour: advances the bell's note by one step,
     * syncs the change and rings the bell.
     */
    @Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
    private void ultimatebetterbells$tuneOnRightClick(BlockState state, Level world, BlockPos pos,
                                                      Player player, BlockHitResult hit,
                                                      CallbackInfoReturnable<InteractionResult> cir) {
        // The client only reports success; the note changes on the server alone.
        if (world.isClientSide()) {
            cir.setReturnValue(InteractionResult.SUCCESS);
            return;
        }
        BlockEntity be = world.getBlockEntity(pos);
        if (be instanceof BellNoteHolder holder) {
            // The note wraps from the top back to 0: 24+1=25, and 25%25=0.
            int next = (holder.ultimatebetterbells$getNote() + 1) % NoteUtil.NOTE_COUNT;
            holder.ultimatebetterbells$setNote(next);
            // Marks the block entity dirty so the new note is written by saveAdditional.
            be.setChanged();
            if (world instanceof ServerLevel sw) {
                // Queues this position as changed for players tracking the chunk.
                sw.getChunkSource().blockChanged(pos);
            }
            Vec3 look = player.getLookAngle();
            double flatX = look.x;
            double flatZ = look.z;
            Direction ringDir;
            // Picks the ring side the same way as attack.
            if (Math.abs(flatX) < 0.001 && Math.abs(flatZ) < 0.001) {
                Vec3 bellCenter = Vec3.atCenterOf(pos);
                Vec3 playerPos = player.position();
                double dx = bellCenter.x - playerPos.x;
                double dz = bellCenter.z - playerPos.z;
                ringDir = Direction.getApproximateNearest(dx, 0.0, dz).getOpposite();
            } else {
                ringDir = Direction.getApproximateNearest(flatX, 0.0, flatZ).getOpposite();
            }
            ((BellBlock) (Object) this).attemptToRing(player, world, pos, ringDir);
            cir.setReturnValue(InteractionResult.SUCCESS);
        } else {
            // Any return value cancels the vanilla method, so a bell with no note holder does
            // nothing on right-click.
            cir.setReturnValue(InteractionResult.PASS);
        }
    }

    /**
     * Plays every ring, whoever rings the bell, as the mod's bell sound at the bell's note.
     */
    @Redirect(
        method = "attemptToRing(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;)Z",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;playSound(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/core/BlockPos;Lnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FF)V")
    )
    private void ultimatebetterbells$playRingAtNote(Level world, @Nullable Entity source, BlockPos pos, SoundEvent sound,
                                                    SoundSource category, float volume, float pitch) {
        // The vanilla sound argument is dropped. The pitch comes from the bell's note: note 12
        // gives 0.5*2^(12/12)=1.0, and note 0 gives 0.5. With no note holder at pos, the original
        // pitch is kept.
        world.playSound(source, pos, UltimateBetterBells.BELL_USE_FIXED, category, volume, NoteUtil.applyBellPitch(world, pos, pitch));
    }

    /**
     * Flags a ring caused by a redstone signal for the duration of that ring, so its swing is flipped.
     */
    @Redirect(
        method = "neighborChanged",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/BellBlock;attemptToRing(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;)Z")
    )
    private boolean ultimatebetterbells$ringByRedstone(BellBlock bell, Level world, BlockPos pos, @Nullable Direction direction) {
        // With no note holder there is no flag to set, so the ring goes ahead unchanged.
        if (!(world.getBlockEntity(pos) instanceof BellNoteHolder holder)) {
            return bell.attemptToRing(world, pos, direction);
        }
        holder.ultimatebetterbells$setRedstone(true);
        boolean rung = bell.attemptToRing(world, pos, direction);
        // Clears the flag after the ring, so later player rings of this bell are not flipped.
        holder.ultimatebetterbells$setRedstone(false);
        return rung;
    }
}
