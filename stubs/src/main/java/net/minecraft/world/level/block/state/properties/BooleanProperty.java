package net.minecraft.world.level.block.state.properties;

// Stand-in for Minecraft's BooleanProperty.
public class BooleanProperty extends Property<Boolean> {
}
