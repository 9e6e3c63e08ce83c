package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Stand-in for Minecraft's Player.
public class Player extends Entity {
    /**
     * Given its position and look directly, unlike the game's Player, which is built from a level
     * and a profile.
     */
    public Player(Vec3 position, Vec3 look) {
        super(position, look);
    }
}
