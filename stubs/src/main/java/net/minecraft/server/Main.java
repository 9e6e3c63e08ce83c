package net.minecraft.server;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

// Stand-in for the game's start, run with the loader agent: a bell in a server level with a client level
// attached is right-clicked twice and hit, and what came back is printed.
public class Main {
    public static void main(String[] args) {
        ServerLevel server = new ServerLevel();
        Level client = new Level(true);
        server.clients.add(client);
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockState bell = new BellBlock().defaultBlockState();
        for (Level level : new Level[] {server, client}) {
            level.setBlock(pos, bell, 3);
            level.setBlockEntity(new BellBlockEntity(pos, bell));
        }
        Player player = new Player(new Vec3(-2, 64, 0.5), new Vec3(1, 0, 0));
        bell.useWithoutItem(server, player, new BlockHitResult(pos));
        bell.useWithoutItem(server, player, new BlockHitResult(pos));
        bell.attack(server, pos, player);
        server.sounds.forEach(s -> System.out.println("sound " + s.sound().location().path() + " pitch " + s.pitch()));
        server.blockEvents.forEach(e -> System.out.println("block event: note " + (e.data() >> 3) + ", direction " + (e.data() & 7)));
        client.particles.forEach(p -> System.out.println("note particle at x " + p.x() + " z " + p.z() + ", colour " + p.xSpeed()));
    }
}
