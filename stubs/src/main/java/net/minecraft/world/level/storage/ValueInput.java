package net.minecraft.world.level.storage;

// Stand-in for Minecraft's ValueInput: where a block entity reads its saved data.
public interface ValueInput {
    int getIntOr(String key, int defaultValue);
}
