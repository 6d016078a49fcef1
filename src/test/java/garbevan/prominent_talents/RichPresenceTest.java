/*
 * Checks that the presence client's queue gets a presence with the power level in its details. The
 * tick path queues one every 200 client ticks, using the world's preset when one exists. A
 * presence passed to setState is rewritten while CLIENT.field_1687 is set, and passed through
 * unchanged when it is null. A full queue does not make setState throw.
 */
package garbevan.prominent_talents;

import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.SDRP;
import com.sunekaer.sdrp.discord.State;

import garbevan.prominent_talents.util.ItemLevel;

import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RichPresenceTest extends GameTest {
    static final RichPresence FISHING = new RichPresence.Builder().setState("Fishing").setLargeImage("lake", "A lake").build();

    /** The queued presence's state, details, large image and its text. */
    static List<Object> queued() {
        // remove throws on an empty queue, so a test fails here if nothing was queued.
        JSONObject json = SDRP.RP_CLIENT.stateUpdateQueue.remove().toJson();
        JSONObject assets = json.getJSONObject("assets");
        // Uses optString because the details field may be absent.
        return List.of(json.getString("state"), json.optString("details"), assets.getString("large_image"), assets.getString("large_text"));
    }

    @Test
    void presenceIsRefreshedEvery200Ticks() {
        setAttributes(CLIENT.field_1724, 9, 1.6, 15, 4);
        // 199 ticks queue nothing. The 200th tick, below, queues a presence whose level of 255
        // comes from the attributes.
        for (int tick = 1; tick < 200; tick++) {
            CLIENT.field_1724.method_5773();
        }
        assertTrue(SDRP.RP_CLIENT.stateUpdateQueue.isEmpty());
        CLIENT.field_1724.method_5773();
        assertEquals(List.of("In the Overworld", "Power Level: 255", "overworld", "In the Overworld"), queued());

        State.PRESETS.put("minecraft:the_end", new State("Fighting the dragon", "end"));
        // With a preset for the End, the preset supplies both the state text and the large image
        // text.
        CLIENT.field_1724.world = world("the_end");
        for (int tick = 0; tick < 200; tick++) {
            CLIENT.field_1724.method_5773();
        }
        assertEquals(List.of("Fighting the dragon", "Power Level: 255", "end", "Fighting the dragon"), queued());
        assertTrue(SDRP.RP_CLIENT.stateUpdateQueue.isEmpty());
    }

    @Test
    void presenceIsRewrittenWhileInAWorld() {
        ItemLevel.CLIENTSIDE_LEVEL = 120;
        SDRP.RP_CLIENT.setState(FISHING);
        // The rewrite adds the level and replaces the image text "A lake" with the state
        // "Fishing".
        assertEquals(List.of("Fishing", "Power Level: 120", "lake", "Fishing"), queued());
        assertTrue(SDRP.RP_CLIENT.stateUpdateQueue.isEmpty());

        // This fills the queue to capacity. setState must then neither throw nor slip a rewritten
        // presence in.
        while (SDRP.RP_CLIENT.stateUpdateQueue.remainingCapacity() > 0) {
            SDRP.RP_CLIENT.stateUpdateQueue.add(FISHING);
        }
        assertDoesNotThrow(() -> SDRP.RP_CLIENT.setState(FISHING));
        assertTrue(SDRP.RP_CLIENT.stateUpdateQueue.stream().allMatch(presence -> presence == FISHING));

        SDRP.RP_CLIENT.stateUpdateQueue.clear();
        // With field_1687 null, the same object is queued with no rewrite.
        CLIENT.field_1687 = null;
        SDRP.RP_CLIENT.setState(FISHING);
        assertSame(FISHING, SDRP.RP_CLIENT.stateUpdateQueue.remove());
    }
}
