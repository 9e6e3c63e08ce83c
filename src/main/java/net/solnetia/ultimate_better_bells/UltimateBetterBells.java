package net.solnetia.ultimate_better_bells;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * Main mod entry point.
 * This registers the mod with Fabric and defines shared identifiers and sound events.
 */
public class UltimateBetterBells implements ModInitializer {

    /** Mod ID used across all registries and identifiers. */
    public static final String MOD_ID = "ultimate_better_bells";

    /** Identifier for the custom bell "use" sound. */
    public static final Identifier BELL_USE_FIXED_ID =
        Identifier.fromNamespaceAndPath(MOD_ID, "bell_use_fixed");

    /** Identifier for the custom bell "resonate" sound. */
    public static final Identifier BELL_RESONATE_FIXED_ID =
        Identifier.fromNamespaceAndPath(MOD_ID, "bell_resonate_fixed");

    /** Registered SoundEvent for bell use. */
    public static final SoundEvent BELL_USE_FIXED =
        SoundEvent.createVariableRangeEvent(BELL_USE_FIXED_ID);

    /** Registered SoundEvent for bell resonance. */
    public static final SoundEvent BELL_RESONATE_FIXED =
        SoundEvent.createVariableRangeEvent(BELL_RESONATE_FIXED_ID);

    /**
     * Called by Fabric when the mod initializes.
     * Registers all custom sound events into Minecraft's built-in registries.
     */
    @Override
    public void onInitialize() {
        // Both events are registered under the identifiers they were built with, so each registry
        // key and its SoundEvent id match. This must run during initialization, because
        // Minecraft's registries are frozen afterwards.
        Registry.register(BuiltInRegistries.SOUND_EVENT, BELL_USE_FIXED_ID, BELL_USE_FIXED);
        // Same pairing for the resonate sound.
        Registry.register(BuiltInRegistries.SOUND_EVENT, BELL_RESONATE_FIXED_ID, BELL_RESONATE_FIXED);
    }
}
