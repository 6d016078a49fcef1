/*
 * Checks how prom experience becomes the level the client sees: immediate sync when experience is
 * set, cap changes delivered on the 20-tick sync, and the badge and tooltip. It also covers
 * clamping of stored experience, the reset on joining a world, level-scaled mob damage, the flower
 * gate at 65, and how the campaign limits are walked. Expected values come from experienceTo, the
 * closed form of the category's costs.
 */
package garbevan.prominent_talents;

import garbevan.prominent_talents.util.TalentTree;
import garbevan.prominent_talents.util.TalentTree.ServerLevelState;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_490;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LevelTest extends GameTest {
    /** The experience from nothing to the start of a level: level n needs 100 + 10n. */
    static int experienceTo(int level) {
        // This is the sum of 100 + 10n for n below the level, which is 100L + 10·L(L−1)/2. For L =
        // 10: 1000 + 450 = 1450.
        return 100 * level + 5 * level * (level - 1);
    }

    @Test
    void serverLevelReachesTheClientBadgeAndTooltip() {
        // 210 + 40 = 250 gives (2, 40, 120, 80). The client holds this state right after the call,
        // with no tick needed.
        SKILLS.setExperience(player, PROM, experienceTo(2) + 40);
        assertEquals(new ServerLevelState(2, 40, 120, 80, 100, 10, true), TalentTree.getClientState());

        grant("prominent:level_10");
        // Ticks 1 to 19 skip the sync, so the old cap of 10 is still shown. The 20th tick on the
        // next line refreshes it to 50.
        for (int tick = 1; tick < 20; tick++) {
            player.method_5773();
        }
        assertEquals(10, TalentTree.getClientState().allowedMaxLevel());
        player.method_5773();
        assertEquals(50, TalentTree.getClientState().allowedMaxLevel());

        class_332 context = new class_332();
        new class_490().method_25394(context, 20, -10, 0);
        assertEquals("2", context.drawn.get(5).what());
        assertEquals(List.of("Player Level", "Experience: 40 / 120", "To next level: 80", "Level cap: 50 (max 100)",
                "The cap is held by the campaign"), context.tooltip);
        // At (60, -10) the mouse is off the badge, so no tooltip is drawn.
        new class_490().method_25394(context = new class_332(), 60, -10, 0);
        assertEquals(List.of(), context.tooltip);
    }

    @Test
    void promExperienceIsClampedToTheCap() {
        SKILLS.setExperience(player, PROM, 1_000_000);
        // With a cap of 10, the stored value is clamped to 1450, and negative values are raised to
        // 0. Other categories are left unclamped.
        assertEquals(experienceTo(10), SKILLS.getExperience(player, PROM));
        assertEquals(10, TalentTree.getClientLevel());
        SKILLS.setExperience(player, PROM, -20);
        assertEquals(0, SKILLS.getExperience(player, PROM));
        class_2960 other = new class_2960("puffish_skills", "other");
        SKILLS.setExperience(player, other, 1_000_000);
        assertEquals(1_000_000, SKILLS.getExperience(player, other));
    }

    @Test
    void joiningAWorldClearsTheClientLevel() {
        TalentTree.applyClientLevelState(7, 1, 2, 1, 100, 10, true);
        CLIENT.method_1481(world("the_end"));
        assertEquals(0, TalentTree.getClientLevel());
    }

    @Test
    void mobDamageIsScaledByLevelAndPlayerDamageIsNot() {
        grant("prominent:level_10");
        // 2200 + 2310 = 4510 is exactly level 22, under the cap of 50 granted above.
        SKILLS.setExperience(player, PROM, experienceTo(22));
        player.method_5643(new class_1282(new class_1297()), 5);
        // A mob's 5 costs 20 health at this level, while a player's 5 costs exactly 5.
        assertEquals(80.0F, player.health, 0.001F);
        player.method_5643(new class_1282(new class_3222(server)), 5);
        assertEquals(75.0F, player.health, 0.001F);
    }

    @Test
    void crystallineFlowerNeedsLevel65() {
        class_2338 flower = new class_2338(0, 64, 0);
        class_2338 stone = new class_2338(1, 64, 0);
        player.world.blocks.put(flower, new class_2680(new class_2248("block.the_bumblezone.crystalline_flower")));
        player.world.blocks.put(stone, new class_2680(new class_2248("block.minecraft.stone")));
        assertEquals(class_1269.field_5812, use(stone));
        assertEquals(class_1269.field_5814, use(flower));
        assertEquals("You do not meet the required player level to use this flower (65)", player.lastMessage.toString());
        assertEquals(class_124.field_1061, ((class_5250) player.lastMessage).style().formatting());

        grant("prominent:level_10");
        grant("prominent:level_50");
        // 27299 is one short of level 65, so the player stays at 64 and the flower fails. 27300
        // reaches 65 and the flower is used.
        SKILLS.setExperience(player, PROM, experienceTo(65) - 1);
        assertEquals(class_1269.field_5814, use(flower));
        SKILLS.setExperience(player, PROM, experienceTo(65));
        assertEquals(class_1269.field_5812, use(flower));
    }

    private class_1269 use(class_2338 pos) {
        return new class_3225().method_14262(player, player.world, null, class_1268.field_5808, new class_3965(pos));
    }

    @Test
    void capsAreWalkedInOrderAndBoundedByTheCurve() {
        // The insertion order is 50, 10, 500, so the limit that applies is the first uncompleted
        // one in that order, not the smallest.
        Map<Integer, String> limits = new LinkedHashMap<>();
        limits.put(50, "prominent:level_50");
        limits.put(10, "prominent:level_10");
        limits.put(500, "prominent:unknown");
        config.limits = limits;
        SKILLS.setExperience(player, PROM, 1_000_000);
        // The clamped experience is exactly 17250, so at level 50 no experience is left over; the
        // 600 is 100 + 10·50.
        assertEquals(new ServerLevelState(50, 0, 600, 0, 100, 50, true), TalentTree.getServerLevelState(player));

        grant("prominent:level_50");
        assertEquals(10, TalentTree.getServerLevelState(player).allowedMaxLevel());
        grant("prominent:level_10");
        // Once both grants are in, the unknown advancement is never completed, so 500 applies, is
        // cut to maxLevel 100, and still marks the cap as campaign-held.
        assertEquals(experienceTo(100), TalentTree.getConfiguredExperienceCapForCurrentLimit(player));
        SKILLS.setExperience(player, PROM, 1_000_000);
        assertEquals(new ServerLevelState(100, 0, 0, 0, 100, 100, true), TalentTree.getServerLevelState(player));

        limits.remove(500);
        SKILLS.setExperience(player, PROM, experienceTo(100) - 1);
        // With no limit left the flag turns false. 59499 − 58410 = 1089 into level 99, whose cost
        // is 1090, leaving 1.
        assertEquals(new ServerLevelState(99, 1089, 1090, 1, 100, 100, false), TalentTree.getServerLevelState(player));
    }
}
