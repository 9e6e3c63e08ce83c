package net.solnetia.ultimate_better_bells.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.solnetia.ultimate_better_bells.access.BellNoteHolder;

/**
 * Utility class for converting between bell note indices (0–24)
 * and Minecraft world pitch values. All bell tuning/pitch logic
 * in this mod routes through here for consistency.
 *
 * Note range aligns with Minecraft Note Block mapping at baseline:
 *  - 0 = F#3 (pitch 0.5)
 *  - 12 = F#4 (pitch 1.0) ← vanilla default pitch
 *  - 24 = F#5 (pitch 2.0)
 */
public final class NoteUtil {

    /** Total available notes in a bell’s 25-step range. */
    public static final int NOTE_COUNT = 25;

    /** Note names within one octave. Starts at C. */
    private static final String[] NOTE_NAMES_12 = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    /**
     * A private constructor prevents instantiation, since the class holds only static helpers.
     */
    private NoteUtil() {}

    /**
     * Clamps a note index to valid range [0, NOTE_COUNT-1].
     * Handles negative values safely using Java's modulo arithmetic.
     */
    public static int clampNote(int note) {
        // Java's % keeps the dividend's sign, so -1 % 25 is -1 and adding 25 gives 24. Positive
        // overflow wraps too: 26 becomes 1.
        int n = note % NOTE_COUNT;
        return n < 0 ? n + NOTE_COUNT : n;
    }

    /**
     * Returns a pitch multiplier for a relative number of semitones.
     * Standard formula: 2^(n/12)
     *
     * @param semitones number of semitones up or down
     * @return pitch multiplier (float)
     */
    public static float semitone(int semitones) {
        // Dividing by 12.0 keeps the fraction. semitone(12) is 2.0, semitone(-12) is 0.5 and
        // semitone(0) is 1.0.
        return (float) Math.pow(2.0, semitones / 12.0);
    }

    /**
     * Returns the musical note name (e.g., "C4", "A#4").
     *
     * @param note Bell note index (0–24)
     * @return formatted note name + octave
     */
    public static String noteName(int note) {
        int n = clampNote(note);
        // Example: note 24 gives (6 + 24) % 12 = 6 (F#) and octave 3 + 30 / 12 = 5, so the name is
        // F#5.
        int semitoneFromC = (6 + n) % 12; // Shift so 0 → F#
        int octave = 3 + ((6 + n) / 12);  // 0 → F#3, 12 → F#4
        return NOTE_NAMES_12[semitoneFromC] + octave;
    }

    /**
     * Converts a 0–24 “bell note” index into Minecraft’s pitch scale.
     * Standard mapping: pitch = 0.5 * 2^(n/12)
     *
     * @param note Note index (0–24)
     * @return corresponding Minecraft pitch (float)
     */
    public static float pitchForNoteBlockIndex(int note) {
        // Note 0 gives 0.5, 12 gives 1.0 and 24 gives 2.0. Out-of-range input wraps first, so 25
        // gives 0.5.
        int n = clampNote(note);
        return (float) (0.5 * Math.pow(2.0, n / 12.0));
    }

    /**
     * Applies the note → pitch conversion for a bell block at a given position.
     *
     * @param world World context
     * @param pos Bell position
     * @param originalPitch previous pitch, returned unchanged if no bell note is found
     * @return new pitch value based on bell’s note index
     */
    public static float applyBellPitch(Level world, BlockPos pos, float originalPitch) {
        // The block entity is looked up on every call. If it is missing or not a note holder, the
        // caller's pitch is returned unchanged.
        BlockEntity be = world.getBlockEntity(pos);
        if (be instanceof BellNoteHolder holder) {
            return pitchForNoteBlockIndex(holder.ultimatebetterbells$getNote());
        }
        return originalPitch;
    }
}
