package net.minecraft.world.level.storage;

// Stand-in for Minecraft's ValueOutput: where a block entity writes its saved data.
public interface ValueOutput {
    void putInt(String key, int value);
}
