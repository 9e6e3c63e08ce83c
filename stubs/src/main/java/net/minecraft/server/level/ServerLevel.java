package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

// Stand-in for Minecraft's ServerLevel: hands each block event to its block entity and, in place of the
// block-event packet, to every attached client level.
public class ServerLevel extends Level {
    public final List<Level> clients = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel() {
        super(false);
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        super.blockEvent(pos, block, type, data);
        for (Level client : clients) client.blockEvent(pos, block, type, data);
    }
}
