/*
 * Turns prom experience into a level by spending the category's per-level costs one at a time,
 * stopping at a cap from the configured limits. It packs the result into a ServerLevelState. The
 * server builds that state on demand and sends it through PacketRegistry.SYNC_LOCAL_LEVEL. The
 * client only stores what arrives in one static field and reads it back, and resetClientState
 * returns that field to all zeros.
 */
package garbevan.prominent_talents.util;

import garbevan.prominent_talents.ProminentTalents;
import garbevan.prominent_talents.networking.PacketRegistry;
import garbevan.prominent_talents.networking.SyncLocalLevelS2C;

import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_161;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.puffish.skillsmod.SkillsMod;

/**
 * Player levels from the experience in the Puffish Skills category puffish_skills:prom, capped by
 * the advancements in Config.limits. The server works the state out and sends it to the client,
 * which keeps the last state it was sent.
 */
public class TalentTree {
    private static final class_2960 PROM_CATEGORY = new class_2960("puffish_skills", "prom");
    /**
     * All zeros with no campaign limit; this is what the client holds before its first sync and
     * after a reset.
     */
    private static final ServerLevelState EMPTY_STATE = new ServerLevelState(0, 0, 0, 0, 0, 0, false);
    /**
     * This is the only client-side copy of the level state, written by applyClientLevelState and
     * resetClientState and read by the badge and tooltip.
     */
    private static ServerLevelState clientState = EMPTY_STATE;

    /**
     * currentExperience is the experience into visibleLevel; requiredExperience is what that level
     * needs to go up (0 at the max level), and xpToNextVisibleLevel what is left of it (0 at the cap).
     */
    public record ServerLevelState(int visibleLevel, int currentExperience, int requiredExperience,
            int xpToNextVisibleLevel, int maxLevel, int allowedMaxLevel, boolean limitedByCampaign) {
    }

    public static void resetClientState() {
        clientState = EMPTY_STATE;
    }

    public static void applyClientLevelState(int level, int currentXP, int requiredXP, int xpToNext, int maxLevel,
            int currentLevelCap, boolean limitedByCampaign) {
        clientState = new ServerLevelState(level, currentXP, requiredXP, xpToNext, maxLevel, currentLevelCap, limitedByCampaign);
    }

    public static ServerLevelState getClientState() {
        return clientState;
    }

    public static int getClientLevel() {
        return clientState.visibleLevel();
    }

    public static int getServerPlayerLevel(class_3222 player) {
        return getServerLevelState(player).visibleLevel();
    }

    /**
     * One tick in 20 of the player's age, so a newly completed advancement reaches the client
     * within a second.
     */
    public static boolean shouldProcessServerTick(class_3222 player) {
        return player.field_6012 % 20 == 0;
    }

    public static void tick(class_3222 player) {
        refreshPlayerState(player);
    }

    public static void refreshPlayerState(class_3222 player) {
        // Computes the state fresh at every call, so the packet always reflects the current
        // experience and grants.
        ServerPlayNetworking.send(player, PacketRegistry.SYNC_LOCAL_LEVEL, SyncLocalLevelS2C.getBuf(getServerLevelState(player)));
    }

    /**
     * The experience it takes to reach the current cap from nothing.
     */
    public static int getConfiguredExperienceCapForCurrentLimit(class_3222 player) {
        SkillsMod.Category category = SkillsMod.getInstance().getCategory(PROM_CATEGORY);
        int allowedMaxLevel = getAllowedMaxLevel(getCampaignLimit(player), category.maxLevel());
        int experience = 0;
        // This sums the cost of each level below the cap. With a cap of 10: 100 + 110 + ... + 190
        // = 1450.
        for (int level = 0; level < allowedMaxLevel; level++) {
            experience += category.getRequiredExperience(level);
        }
        return experience;
    }

    public static ServerLevelState getServerLevelState(class_3222 player) {
        SkillsMod skills = SkillsMod.getInstance();
        SkillsMod.Category category = skills.getCategory(PROM_CATEGORY);
        int maxLevel = category.maxLevel();
        int campaignLimit = getCampaignLimit(player);
        int allowedMaxLevel = getAllowedMaxLevel(campaignLimit, maxLevel);
        int experience = skills.getExperience(player, PROM_CATEGORY);
        int level = 0;
        // The loop spends experience level by level and stops at the cap or when the next cost
        // cannot be paid. For 250 experience: 250 - 100 = 150 reaches level 1, 150 - 110 = 40
        // reaches level 2, and 40 < 120 stops, giving (2, 40, 120, 80).
        while (level < allowedMaxLevel && experience >= category.getRequiredExperience(level)) {
            experience -= category.getRequiredExperience(level);
            level++;
        }
        // The next level's cost is still reported at a campaign cap below maxLevel, and is 0 only
        // at maxLevel itself. At cap 50 this gives requiredExperience 600 with
        // xpToNextVisibleLevel 0.
        int requiredExperience = level < maxLevel ? category.getRequiredExperience(level) : 0;
        int xpToNextVisibleLevel = level < allowedMaxLevel ? requiredExperience - experience : 0;
        return new ServerLevelState(level, experience, requiredExperience, xpToNextVisibleLevel, maxLevel,
                allowedMaxLevel, campaignLimit >= 0);
    }

    private static int getAllowedMaxLevel(int campaignLimit, int maxLevel) {
        // A negative limit means no limit, so only maxLevel applies.
        return campaignLimit >= 0 ? Math.min(campaignLimit, maxLevel) : maxLevel;
    }

    /**
     * The key of the first limit, in map order, whose advancement the player has not completed;
     * -1 when every one is completed. An advancement the server does not know is not completed.
     */
    private static int getCampaignLimit(class_3222 player) {
        // Entries are visited in the map's iteration order, not by key size. With {50, 10, 500}
        // and nothing completed, the result is 50.
        for (Map.Entry<Integer, String> limit : ProminentTalents.CONFIG.limits.entrySet()) {
            class_161 advancement = player.method_5682().method_3851().method_12896(new class_2960(limit.getValue()));
            if (advancement == null || !player.method_14236().method_12882(advancement).method_740()) {
                return limit.getKey();
            }
        }
        return -1;
    }
}
