/*
 * Checks the power-level side: badges drawn on the inventory screen from attributes, the cached
 * badge that updates from the 38th client tick, the formula evaluator's parsing rules, clamping
 * and rounding to a multiple, the tier colour boundaries, and the attribute lookup. Badges are
 * compared as exact draw-call lists built by badge.
 */
package garbevan.prominent_talents;

import garbevan.prominent_talents.util.ItemLevel;

import java.util.List;

import net.minecraft.class_1320;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_332.Drawn;
import net.minecraft.class_490;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PowerLevelTest extends GameTest {
    /**
     * Attributes register once, when the class loads, and stay registered for every test.
     */
    static final class_1320 SPELL_POWER_FIRE = attribute("spell_power", "fire");
    static final class_1320 RANGED_WEAPON_DAMAGE = attribute("ranged_weapon", "damage");

    static class_1320 attribute(String namespace, String path) {
        return class_2378.method_10230(class_7923.field_41190, new class_2960(namespace, path), new class_1320());
    }

    /** The power badge drawn from x: its background, the four outline passes, then the text. */
    List<Drawn> badge(String text, int x, int color) {
        int outline = config.COLOR_OUTLINE;
        // The background sits at (135, -19) with colour -1, the four outline passes sit one pixel
        // away on each side of the text at (x, -9), and the text is drawn last in its tier colour.
        return List.of(new Drawn("prominent_talents:textures/gui/itemlevel.png", 135, -19, -1), new Drawn(text, x + 1, -9, outline),
                new Drawn(text, x - 1, -9, outline), new Drawn(text, x, -8, outline), new Drawn(text, x, -10, outline), new Drawn(text, x, -9, color));
    }

    List<Drawn> render() {
        class_332 context = new class_332();
        new class_490().method_25394(context, 0, 0, 0);
        // The first six draws are the level badge, so only the power badges remain.
        return context.drawn.subList(6, context.drawn.size());
    }

    @Test
    void liveBadgeIsComputedFromTheAttributes() {
        setAttributes(CLIENT.field_1724, 9, 1.6, 15, 4);
        // Attack 9, speed 1.6, armor 15 and toughness 4 give 255, which falls in tier 2. A
        // three-digit text starts at x = 145.
        assertEquals(badge("255", 145, config.COLOR_TIER_2), render().subList(0, 6));
        config.enable_powerlevel_display = false;
        assertEquals(List.of(), render());
    }

    @Test
    void cachedBadgeShowsTheDisplayModeLevelFrom38Ticks() {
        setAttributes(CLIENT.field_1724, 9, 1.6, 15, 4);
        CLIENT.field_1724.method_5996(SPELL_POWER_FIRE).value = 6;
        // After 37 ticks the second, cached badge still reads 0 at x = 151, which is 6 further
        // right than the three-digit text.
        for (int tick = 1; tick < 38; tick++) {
            CLIENT.field_1724.method_5773();
        }
        assertEquals(badge("0", 151, config.COLOR_TIER_1), render().subList(6, 12));
        CLIENT.field_1724.method_5773();
        assertEquals(badge("370", 145, config.COLOR_TIER_3), render().subList(6, 12));
        // getPowerLevel gives 390 here while the cached badge reads 370.
        assertEquals(390, ItemLevel.getPowerLevel(CLIENT.field_1724));

        // Setting CLIENTSIDE_LEVEL does not change the cached text, which stays "0", but the
        // colour follows the config at once.
        ItemLevel.CLIENTSIDE_LEVEL = 30;
        config.COLOR_TIER_1 = 0x123456;
        assertEquals(badge("0", 151, 0x123456), render().subList(6, 12));
        setAttributes(CLIENT.field_1724, 1, 4, 2, 1);
        CLIENT.field_1724.method_5996(SPELL_POWER_FIRE).value = 0;
        assertEquals(0, ItemLevel.calculateClientLevel());
        // With the computed level at 0, getPowerLevel returns the stored CLIENTSIDE_LEVEL of 30.
        assertEquals(30, ItemLevel.getPowerLevel(CLIENT.field_1724));
    }

    @Test
    void formulaEvaluator() {
        // ^ binds tighter than * and +, and groups from the right: 2^3^2 = 2^9 = 512. Unary minus
        // applies after the power, so -2^2 = -4.
        assertEquals(50.0, ItemLevel.evaluateFormula("2 + 3 * 4^2"));
        assertEquals(512.0, ItemLevel.evaluateFormula("2^3^2"));
        assertEquals(-4.0, ItemLevel.evaluateFormula("-2^2"));
        // A function takes only the next factor: sqrt 16 = 4, then + 9. A malformed number yields
        // 0, and an unknown function name throws.
        assertEquals(13.0, ItemLevel.evaluateFormula("sqrt 16+9"));
        assertEquals(1.0, ItemLevel.evaluateFormula("cos(0) * (3 - 1) / 2"), 1e-9);
        assertEquals(0.0, ItemLevel.evaluateFormula("1.2.3"));
        assertThrows(RuntimeException.class, () -> ItemLevel.evaluateFormula("log(10)"));
    }

    @Test
    void levelIsClampedThenRounded() {
        // With the default config, 47 becomes 45 and 48 becomes 50. Values outside the range are
        // clamped first, so -5 becomes 0 and 5000 becomes 1050.
        assertEquals(List.of(45, 50, 0, 1050), List.of("47", "48", "-5", "5000").stream().map(this::levelOf).toList());
        // A multiple of 0 turns rounding off, leaving 47. With rounding disabled, the maximum of
        // 46 still clamps it.
        config.powerlevel_multiple_rounding = 0;
        assertEquals(47, levelOf("47"));
        config.enable_powerlevel_multiple_rounding = false;
        config.powerlevel_max = 46;
        assertEquals(46, levelOf("47"));
    }

    int levelOf(String formula) {
        config.powerlevel_formula = formula;
        return ItemLevel.getPowerLevel(CLIENT.field_1724);
    }

    @Test
    void tierColorsChangeAboveEachRange() {
        // The samples sit on each side of 100, 300 and 1000. 999 already takes tier 4 and 1000
        // takes tier 5.
        assertEquals(List.of(config.COLOR_TIER_1, config.COLOR_TIER_2, config.COLOR_TIER_2, config.COLOR_TIER_3, config.COLOR_TIER_4,
                config.COLOR_TIER_5), List.of(99, 100, 299, 300, 999, 1000).stream().map(ItemLevel::getColorInt).toList());
    }

    @Test
    void firstAvailableAttributeSkipsUnregisteredAndZero() {
        class_2960 unregistered = new class_2960("absent", "attribute");
        class_2960 fire = new class_2960("spell_power", "fire");
        class_2960 ranged = new class_2960("ranged_weapon", "damage");
        CLIENT.field_1724.method_5996(RANGED_WEAPON_DAMAGE).value = 3;
        // The lookup skips the unregistered id, then fire because its value is 0, and returns
        // ranged's 3. When no attribute is nonzero the result is 0.
        assertEquals(3.0, ItemLevel.getFirstAvailableAttributeValue(CLIENT.field_1724, unregistered, fire, ranged));
        assertEquals(0.0, ItemLevel.getFirstAvailableAttributeValue(CLIENT.field_1724, unregistered, fire));
    }
}
