/*
 * Replaces the bell-ringing call inside the rope block's use handler so the bell swings according
 * to where the player is facing rather than the direction the rope code supplies. The chosen
 * direction is the nearest horizontal axis to the player's look vector, reversed, with a fallback
 * for looking straight up or down.
 */
package net.solnetia.ultimate_better_bells.mixin.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import vectorwing.farmersdelight.common.block.RopeBlock;

@Mixin(value = RopeBlock.class, remap = false)
public abstract class FDRopeBlockMixin {
    /**
     * The first four parameters mirror the redirected call's receiver and arguments; the remaining
     * ones capture the enclosing handler's arguments to reach the player.
     */
    @Redirect(
            method = "useWithoutItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/BellBlock;attemptToRing(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;)Z"
            ),
            remap = true
    )
    private boolean ultimatebetterbells$ringBellTowardPlayer(
            BellBlock bellBlock,
            Level level,
            BlockPos bellPos,
            Direction ignoredDirection,
            BlockState blockState,
            Level levelParam,
            BlockPos pos,
            Player player,
            BlockHitResult hit
    ) {
        Vec3 look = player.getLookAngle();
        double flatX = look.x;
        double flatZ = look.z;

        Direction ringDir;
        // Looking straight down gives roughly (0, -1, 0), leaving no usable horizontal component.
        if (Math.abs(flatX) < 0.001 && Math.abs(flatZ) < 0.001) {
            // Looking straight up or down: use the horizontal offset from player to bell instead
            Vec3 bellCenter = Vec3.atCenterOf(bellPos);
            Vec3 playerPos = player.position();
            double dx = bellCenter.x - playerPos.x;
            double dz = bellCenter.z - playerPos.z;
            // Example: bell centre two blocks east of the player gives dx = 2, dz = 0, so EAST,
            // reversed to WEST.
            ringDir = Direction.getApproximateNearest(dx, 0, dz).getOpposite();
        } else {
            ringDir = Direction.getApproximateNearest(flatX, 0, flatZ).getOpposite();
        }

        // The overload taking the player is used, and the direction passed in by the rope code is
        // discarded.
        return bellBlock.attemptToRing(player, level, bellPos, ringDir);
    }
}
