package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

// Stand-in for Minecraft's SoundEvents: the bell's two sounds.
public class SoundEvents {
    /**
     * Neither event is put in BuiltInRegistries.SOUND_EVENT here, while the game registers every
     * vanilla sound there.
     */
    public static final SoundEvent BELL_BLOCK = SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "block.bell.use"));
    public static final SoundEvent BELL_RESONATE = SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "block.bell.resonate"));
}
