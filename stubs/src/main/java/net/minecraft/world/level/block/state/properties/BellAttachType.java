package net.minecraft.world.level.block.state.properties;

// Stand-in for Minecraft's BellAttachType.
public enum BellAttachType {
    FLOOR, CEILING, SINGLE_WALL, DOUBLE_WALL
}
