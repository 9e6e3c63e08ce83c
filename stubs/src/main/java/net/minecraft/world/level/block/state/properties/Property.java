package net.minecraft.world.level.block.state.properties;

// Stand-in for Minecraft's block state Property.
public abstract class Property<T extends Comparable<T>> {
}
