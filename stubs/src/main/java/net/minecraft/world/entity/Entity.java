package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

// Stand-in for Minecraft's Entity: a position and a look vector.
public class Entity {
    private final Vec3 position, look;

    public Entity(Vec3 position, Vec3 look) {
        this.position = position;
        this.look = look;
    }

    public Vec3 position() {
        return position;
    }

    public Vec3 getLookAngle() {
        return look;
    }
}
