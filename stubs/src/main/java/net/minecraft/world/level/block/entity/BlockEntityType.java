package net.minecraft.world.level.block.entity;

// Stand-in for Minecraft's BlockEntityType.
public class BlockEntityType<T extends BlockEntity> {
    /**
     * Built with no factory or valid blocks, unlike the game's bell type.
     */
    public static final BlockEntityType<BellBlockEntity> BELL = new BlockEntityType<>();
}
