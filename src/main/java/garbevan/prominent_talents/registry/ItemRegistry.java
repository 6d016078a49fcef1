/*
 * Registers one item whose tooltip shows the last level state the client received.
 */
package garbevan.prominent_talents.registry;

import garbevan.prominent_talents.ProminentTalents;
import garbevan.prominent_talents.util.TalentTree;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ItemRegistry {
    /**
     * Shown only as the level badge's tooltip, which lists the level state the client was last sent.
     */
    public static final class_1792 LEVEL_STAT_INDICATOR = class_2378.method_10230(class_7923.field_41178,
            new class_2960("prominent_talents", "level_stat_indicator"), new class_1792(new class_1792.class_1793()) {
                @Override
                public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
                    // The tooltip is rebuilt from the client's stored state on each call, so it
                    // shows the latest sync. For example, a state of (20, 50, 300, 250, 100, 50,
                    // true) yields "Experience: 50 / 300" and "To next level: 250".
                    TalentTree.ServerLevelState state = TalentTree.getClientState();
                    tooltip.add(class_2561.method_43470("Experience: " + state.currentExperience() + " / " + state.requiredExperience()));
                    tooltip.add(class_2561.method_43470("To next level: " + state.xpToNextVisibleLevel()));
                    tooltip.add(class_2561.method_43470("Level cap: " + state.allowedMaxLevel() + " (max " + state.maxLevel() + ")"));
                    // This line is added only while some configured advancement is still
                    // uncompleted.
                    if (state.limitedByCampaign()) {
                        tooltip.add(class_2561.method_43470("The cap is held by the campaign"));
                    }
                }
            });

    /**
     * Loading this class registers the items.
     */
    public static void register() {
        // Reading LEVEL_STAT_INDICATOR here forces the class to load, which runs the registration
        // in its field initializer.
        ProminentTalents.LOGGER.info("Registered {}", LEVEL_STAT_INDICATOR.method_7876());
    }
}
