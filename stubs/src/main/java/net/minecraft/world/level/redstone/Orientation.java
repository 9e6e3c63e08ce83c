package net.minecraft.world.level.redstone;

// Stand-in for Minecraft's Orientation of a neighbour update.
public class Orientation {
}
