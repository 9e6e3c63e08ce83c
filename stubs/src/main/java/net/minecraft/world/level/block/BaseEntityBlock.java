package net.minecraft.world.level.block;

// Stand-in for Minecraft's BaseEntityBlock: a block that has a block entity.
public abstract class BaseEntityBlock extends Block {
}
