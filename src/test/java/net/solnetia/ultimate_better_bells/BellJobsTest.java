package net.solnetia.ultimate_better_bells;

import static net.solnetia.ultimate_better_bells.util.NoteUtil.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.solnetia.ultimate_better_bells.access.BellNoteHolder;
import org.junit.jupiter.api.Test;
import vectorwing.farmersdelight.common.block.RopeBlock;

/** The mod's jobs, through the classes as the loader agent mixed them. */
class BellJobsTest {
    static final BellBlock BELL = new BellBlock();
    static final BlockState STATE = BELL.defaultBlockState();
    static final BlockPos POS = new BlockPos(0, 64, 0);
    static final BlockHitResult HIT = new BlockHitResult(POS);
    /**
     * Standing west of the bell and looking along +x, this player faces the bell's WEST side.
     */
    static final Player LOOKING_EAST = new Player(new Vec3(-2, 64, 0.5), new Vec3(1, 0, 0));
    /**
     * WEST's data value is 4, so note 13 rung from this player packs as 13 << 3 | 4 = 108.
     */
    static final int WEST = Direction.WEST.get3DDataValue();

    /**
     * JUnit makes a new instance per test, so each test starts with fresh levels and a bell at the
     * default note 12.
     */
    final ServerLevel server = new ServerLevel();
    final Level client = new Level(true);
    final BellNoteHolder bell = placeBell(server, POS, STATE);

    {
        // Runs after the field initializers; once attached, the client receives every server block
        // event.
        server.clients.add(client);
        placeBell(client, POS, STATE);
    }

    /**
     * The cast works only if BellBlockEntity carries BellNoteHolder once mixed.
     */
    static BellNoteHolder placeBell(Level level, BlockPos pos, BlockState state) {
        level.setBlock(pos, state, 3);
        BellBlockEntity entity = new BellBlockEntity(pos, state);
        level.setBlockEntity(entity);
        return (BellNoteHolder) entity;
    }

    int lastEventData() {
        return server.blockEvents.get(server.blockEvents.size() - 1).data();
    }

    @Test
    void startRegistersBothSoundsDefinedInSoundsJson() throws Exception {
        assertSame(UltimateBetterBells.BELL_USE_FIXED, BuiltInRegistries.SOUND_EVENT.getValue(UltimateBetterBells.BELL_USE_FIXED_ID));
        assertSame(UltimateBetterBells.BELL_RESONATE_FIXED, BuiltInRegistries.SOUND_EVENT.getValue(UltimateBetterBells.BELL_RESONATE_FIXED_ID));
        try (var in = new InputStreamReader(getClass().getResourceAsStream("/assets/ultimate_better_bells/sounds.json"), "UTF-8")) {
            var sounds = new JsonParser().parse(in).getAsJsonObject();
            assertTrue(sounds.has("bell_use_fixed") && sounds.has("bell_resonate_fixed"));
        }
    }

    @Test
    void rightClickTunesAndRingsOnTheServerOnly() {
        // One click takes the default note 12 to 13, marks the entity unsaved, queues POS for
        // clients and rings toward WEST.
        assertEquals(InteractionResult.SUCCESS, STATE.useWithoutItem(server, LOOKING_EAST, HIT));
        assertEquals(13, bell.ultimatebetterbells$getNote());
        assertTrue(server.unsaved.contains(POS));
        assertEquals(POS, server.getChunkSource().changedBlocks.get(0));
        assertEquals((13 << 3) | WEST, lastEventData());
        // 24 is the top note, so the next click wraps to 0.
        bell.ultimatebetterbells$setNote(24);
        STATE.useWithoutItem(server, LOOKING_EAST, HIT);
        assertEquals(0, bell.ultimatebetterbells$getNote());

        // The client's own bell stays at 12; its two events are those the two server clicks
        // forwarded.
        assertEquals(InteractionResult.SUCCESS, STATE.useWithoutItem(client, LOOKING_EAST, HIT));
        assertEquals(12, ((BellNoteHolder) client.getBlockEntity(POS)).ultimatebetterbells$getNote());
        assertEquals(2, client.blockEvents.size());

        // A bell state with no block entity makes the click pass without a ring, so two sounds
        // remain.
        server.setBlock(POS.above(), STATE, 3);
        assertEquals(InteractionResult.PASS, STATE.useWithoutItem(server, LOOKING_EAST, new BlockHitResult(POS.above())));
        assertEquals(2, server.sounds.size());
    }

    @Test
    void hitRingsOnTheSideFacingThePlayer() {
        STATE.attack(server, POS, LOOKING_EAST);
        // Default note 12 from the west gives 12 << 3 | 4 = 100.
        assertEquals((12 << 3) | WEST, lastEventData());
        // Looking straight down from east of the bell: the offset to the bell picks the side.
        STATE.attack(server, POS, new Player(new Vec3(3, 66, 0.5), new Vec3(0, -1, 0)));
        // From x 3 the offset to the bell centre at x 0.5 is -2.5, nearest WEST, so EAST is rung.
        assertEquals(Direction.EAST.get3DDataValue(), lastEventData() & 7);
        STATE.attack(client, POS, LOOKING_EAST);
        assertEquals(2, server.blockEvents.size());
    }

    @Test
    void ringSoundsAtTheBellsNote() {
        BELL.attemptToRing(server, POS, null);
        bell.ultimatebetterbells$setNote(24);
        BELL.attemptToRing(server, POS, null);
        // Pitch doubles every twelve notes: 12 gives 1.0, 24 gives 2.0 and 0 gives 0.5.
        assertEquals(new Level.Sound(null, POS, UltimateBetterBells.BELL_USE_FIXED, SoundSource.BLOCKS, 2.0F, 1.0F), server.sounds.get(0));
        assertEquals(2.0F, server.sounds.get(1).pitch());
    }

    @Test
    void resonanceKeepsSoundSourceAndVolumeAtTheBellsNote() {
        bell.ultimatebetterbells$setNote(0);
        BellBlockEntity entity = (BellBlockEntity) bell;
        // At note 0 the resonance keeps the vanilla event, source and volume, and only the pitch
        // drops to 0.5.
        entity.raidersNearby = true;
        BellBlockEntity.serverTick(server, POS, STATE, entity);
        assertEquals(new Level.Sound(null, POS, SoundEvents.BELL_RESONATE, SoundSource.BLOCKS, 1.0F, 0.5F), server.sounds.get(0));
    }

    @Test
    void blockEventCarriesNoteAndClientDecodesDirection() {
        bell.ultimatebetterbells$setNote(13);
        BELL.attemptToRing(server, POS, Direction.NORTH);
        assertEquals(106, lastEventData());
        // Unmasked, 106 would decode as WEST.
        assertEquals(Direction.NORTH, ((BellBlockEntity) client.getBlockEntity(POS)).clickDirection);
    }

    @Test
    void ringShowsNoteParticleOnTheClientOnlyForRingEvents() {
        bell.ultimatebetterbells$setNote(0);
        BELL.attemptToRing(server, POS, Direction.EAST);
        assertTrue(server.particles.isEmpty());
        // A floor bell rung EAST at note 0 puts the particle at x 0.5 + 0.2 and y 64 + 0.7, with
        // colour 0.5 in the x speed.
        assertEquals(new Level.Particle(ParticleTypes.NOTE, 0.7, 64.7, 0.5, 0.5, 0.0, 0.0), client.particles.get(0));

        placeBell(client, POS.above(), STATE.setValue(BellBlock.ATTACHMENT, BellAttachType.SINGLE_WALL));
        // A wall bell rung SOUTH at note 12 shifts z by 0.3 instead, with colour 1.0.
        client.blockEvent(POS.above(), BELL, 1, (12 << 3) | Direction.SOUTH.get3DDataValue());
        assertEquals(new Level.Particle(ParticleTypes.NOTE, 0.5, 65.7, 0.8, 1.0, 0.0, 0.0), client.particles.get(1));
        client.blockEvent(POS.above(), BELL, 2, 0);
        assertEquals(2, client.particles.size());
    }

    @Test
    void redstoneRingFlipsTheSwingAndAHandRingDoesNot() {
        // Powering the bell's own position makes hasNeighborSignal true, so the neighbour change
        // rings it.
        server.powered.add(POS);
        STATE.handleNeighborChanged(server, POS, BELL, null, false);
        assertEquals(Direction.SOUTH.get3DDataValue(), lastEventData() & 7);
        assertTrue(server.getBlockState(POS).getValue(BellBlock.POWERED));
        // A direct ring right after keeps NORTH, so the redstone flag lasts for one ring only.
        BELL.attemptToRing(server, POS, Direction.NORTH);
        assertEquals(Direction.NORTH.get3DDataValue(), lastEventData() & 7);
    }

    @Test
    void noteSurvivesSaveAndLoad() {
        bell.ultimatebetterbells$setNote(5);
        Map<String, Integer> saved = new HashMap<>();
        ((BellBlockEntity) bell).saveWithoutMetadata(saved::put);
        BellBlockEntity loaded = new BellBlockEntity(POS, STATE);
        loaded.loadWithComponents(saved::getOrDefault);
        assertEquals(5, ((BellNoteHolder) loaded).ultimatebetterbells$getNote());
        ((BellBlockEntity) bell).loadWithComponents(new HashMap<String, Integer>()::getOrDefault);
        assertEquals(12, bell.ultimatebetterbells$getNote());
    }

    @Test
    void ropeRingsTheBellAboveTowardThePlayer() {
        // Ropes at y 62 and 63 lead up to the bell at 64; using the lower one rings it toward the
        // player.
        BlockState rope = new RopeBlock().defaultBlockState();
        BlockPos low = new BlockPos(0, 62, 0);
        server.setBlock(low, rope, 3);
        server.setBlock(low.above(), rope, 3);
        assertEquals(InteractionResult.SUCCESS, rope.useWithoutItem(server, LOOKING_EAST, new BlockHitResult(low)));
        assertEquals(WEST, lastEventData() & 7);
    }

    @Test
    void noteMaths() {
        assertEquals("F#3", noteName(0));
        assertEquals("F#5", noteName(24));
        // clampNote wraps into 0 to 24: -1 gives 24 and 26 gives 1.
        assertEquals(24, clampNote(-1));
        assertEquals(1, clampNote(26));
        assertEquals(2.0F, semitone(12));
        assertEquals(0.5F, pitchForNoteBlockIndex(0));
        // No bell entity sits at POS.above() here, so the pitch passes through unchanged.
        assertEquals(0.8F, applyBellPitch(server, POS.above(), 0.8F));
    }
}
