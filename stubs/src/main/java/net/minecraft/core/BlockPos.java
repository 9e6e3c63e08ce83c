package net.minecraft.core;

// Stand-in for Minecraft's BlockPos.
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos above() {
        return new BlockPos(getX(), getY() + 1, getZ());
    }
}
