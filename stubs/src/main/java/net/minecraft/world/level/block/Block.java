package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

// Stand-in for Minecraft's Block.
public class Block extends BlockBehaviour {
    /**
     * Empty here; Minecraft's default state sets every property.
     */
    private BlockState defaultBlockState = new BlockState(this, Map.of());

    protected final void registerDefaultState(BlockState state) {
        defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }
}
