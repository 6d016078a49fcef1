/*
 * Holds the mod's settings as one object whose public fields back a JSON5 file handled through
 * NecConfigAPI. register creates the file's parent folder and then hands the class to the library.
 * INSTANCE, marked with @NecConfig, is left for that library to fill. get returns INSTANCE once it
 * is set and otherwise a default-built object, so reads made before loading see the field
 * initializers rather than null.
 */
package garbevan.prominent_talents.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.Comments;
import garbevan.necronomicon.config.NecConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class Config {
    private static final String CONFIG_PATH = "prominent/prominent_talents.json5";
    /**
     * Built once from the field initializers and returned by get while INSTANCE is null; every
     * such caller shares this same object.
     */
    private static final Config FALLBACK = new Config();

    @NecConfig
    public static Config INSTANCE;

    /**
     * The relative path is resolved by NecConfigAPI, and ensureParentDirectoryExists feeds the
     * result to Path.of, so it must parse as a filesystem path.
     */
    public static String getFile() {
        return NecConfigAPI.getFile(CONFIG_PATH);
    }

    /**
     * The folder is created before registering so the library finds it in place; if creation
     * fails, the exception is thrown here and registration never happens.
     */
    public static void register() {
        ensureParentDirectoryExists();
        NecConfigAPI.registerConfig(Config.class);
    }

    public static Config get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    /**
     * A LinkedHashMap keeps insertion order, so the default brackets come out lowest first: 10,
     * then 50.
     */
    private static Map<Integer, String> createDefaultLimits() {
        LinkedHashMap<Integer, String> limits = new LinkedHashMap<>();
        limits.put(10, "prominent:level_10");
        limits.put(50, "prominent:level_50");
        return limits;
    }

    /**
     * Filled by createDefaultLimits, so each new Config, FALLBACK included, gets its own map
     * instead of sharing one.
     */
    @Comments({
            @Comment("--------------------------------------------------"),
            @Comment("                    Leveling"),
            @Comment("--------------------------------------------------"),
            @Comment("Advancement-gated visible level caps"),
            @Comment("Key = highest visible level allowed before the listed advancement is completed"),
            @Comment("Value = advancement id that unlocks the next level bracket")
    })
    public Map<Integer, String> limits = createDefaultLimits();

    @Comments({
            @Comment("--------------------------------------------------"),
            @Comment("              Prominent Talents"),
            @Comment("--------------------------------------------------"),
            @Comment("Power level display, formula, and color thresholds"),
            @Comment("Stored under config/prominent for consistency with the main mod"),
            @Comment("--------------------------------------------------"),
            @Comment(" "),
            @Comment("Show the power level display in supported HUD/screens")
    })
    public boolean enable_powerlevel_display = true;

    @Comment("Round computed power levels to a fixed multiple")
    public boolean enable_powerlevel_multiple_rounding = true;

    @Comment("Multiple used when power level rounding is enabled")
    public int powerlevel_multiple_rounding = 5;

    @Comment("Maximum power level that can be displayed or returned")
    public int powerlevel_max = 1050;

    /**
     * With damage 10, speed 1.6, armor 20 and toughness 6 (a third is 2), the default gives
     * sqrt(16 * 22) = 18.76, times 16 is 300.2, times 0.66 is about 198.
     */
    @Comments({
            @Comment("Formula used to compute power level"),
            @Comment("Available variables include ATTACK_DAMAGE, ATTACK_SPEED, ARMOR, and ARMOR_TOUGHNESS")
    })
    public String powerlevel_formula = "(sqrt(((ATTACK_DAMAGE * ATTACK_SPEED) * (ARMOR + ARMOR_TOUGHNESS / 3))) * 16) * 0.66";

    @Comments({
            @Comment("--------------------------------------------------"),
            @Comment("                    Colors"),
            @Comment("--------------------------------------------------"),
            @Comment("Tier 1 power level color")
    })
    public int COLOR_TIER_1 = 11842740;

    @Comment("Tier 2 power level color")
    public int COLOR_TIER_2 = 3396691;

    @Comment("Tier 3 power level color")
    public int COLOR_TIER_3 = 3369172;

    @Comment("Tier 4 power level color")
    public int COLOR_TIER_4 = 8795092;

    @Comment("Tier 5 power level color")
    public int COLOR_TIER_5 = 13935667;

    @Comment("Outline color used for rendered power level text")
    public int COLOR_OUTLINE = 1250073;

    /**
     * Only tiers 1 to 4 have an upper bound field; tier 5 has a color but no range here.
     */
    @Comments({
            @Comment("--------------------------------------------------"),
            @Comment("                 Tier Ranges"),
            @Comment("--------------------------------------------------"),
            @Comment("Maximum inclusive value for tier 1")
    })
    public int RANGE_TIER_1 = 99;

    @Comment("Maximum inclusive value for tier 2")
    public int RANGE_TIER_2 = 299;

    @Comment("Maximum inclusive value for tier 3")
    public int RANGE_TIER_3 = 599;

    @Comment("Maximum inclusive value for tier 4")
    public int RANGE_TIER_4 = 999;

    /**
     * getParent is null for a bare file name, which leaves nothing to create. createDirectories
     * does not fail when the folder already exists, so repeated calls are fine. An IOException is
     * rethrown unchecked and aborts register.
     */
    private static void ensureParentDirectoryExists() {
        Path parent = Path.of(getFile()).getParent();
        if (parent == null) {
            return;
        }

        try {
            Files.createDirectories(parent);
        } catch (IOException exception) {
            throw new RuntimeException("Failed to create prominent talents config directory: " + parent, exception);
        }
    }
}
