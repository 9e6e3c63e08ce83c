package net.solnetia.ultimate_better_bells.access;

/**
 * Interface used to expose custom bell data
 * (note value and redstone state) from a {@link net.minecraft.world.level.block.entity.BellBlockEntity}.
 * Implemented by {@code BellBlockEntityMixin}.
 */
public interface BellNoteHolder {

    /** @return the current musical note assigned to this bell. */
    int ultimatebetterbells$getNote();

    /**
     * Sets the bell's musical note.
     * @param note valid note index (clamped mod {@link net.solnetia.ultimate_better_bells.util.NoteUtil#NOTE_COUNT})
     */
    void ultimatebetterbells$setNote(int note);

    /** @return true if this bell was last triggered by redstone, false otherwise. */
    boolean ultimatebetterbells$isRedstone();

    /**
     * Sets whether this bell was triggered by redstone.
     * Used to alter the ring direction.
     */
    void ultimatebetterbells$setRedstone(boolean redstone);
}
