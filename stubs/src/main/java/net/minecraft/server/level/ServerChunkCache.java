package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

// Stand-in for Minecraft's ServerChunkCache: keeps the positions queued for a client update.
public class ServerChunkCache {
    public final List<BlockPos> changedBlocks = new ArrayList<>();

    public void blockChanged(BlockPos pos) {
        changedBlocks.add(pos);
    }
}
