package net.minecraft.world;

// Stand-in for Minecraft's InteractionResult, kept plainer than the game's sealed interface.
public enum InteractionResult {
    SUCCESS, PASS
}
