package net.minecraft.world.level.block.state.properties;

// Stand-in for Minecraft's EnumProperty.
public class EnumProperty<T extends Enum<T>> extends Property<T> {
}
