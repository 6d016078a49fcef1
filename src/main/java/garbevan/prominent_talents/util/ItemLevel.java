/*
 * Computes a player's power level from attributes. Base combat stats get floors, and ranged, spell
 * and death_knights attributes, looked up by id and counted as 0 when absent, are folded into the
 * damage figure. The four values are pasted into the configured formula text, evaluated by a small
 * recursive-descent parser, then clamped and optionally rounded. getPowerLevel and
 * calculateClientLevel differ only in weighting, and the client path also hides results of 50 or
 * less. getColorInt maps a level to one of five configured tier colors.
 */
package garbevan.prominent_talents.util;

import garbevan.prominent_talents.ProminentTalents;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public class ItemLevel {
    private static final class_2960 PROJECTILE_DAMAGE_GENERIC = new class_2960("projectile_damage", "generic");
    private static final class_2960 RANGED_WEAPON_DAMAGE = new class_2960("ranged_weapon", "damage");
    private static final class_2960 SPELL_POWER_ARCANE = new class_2960("spell_power", "arcane");
    private static final class_2960 SPELL_POWER_FIRE = new class_2960("spell_power", "fire");
    private static final class_2960 SPELL_POWER_FROST = new class_2960("spell_power", "frost");
    private static final class_2960 SPELL_POWER_HEALING = new class_2960("spell_power", "healing");
    private static final class_2960 SPELL_POWER_SOUL = new class_2960("spell_power", "soul");
    private static final class_2960 SPELL_POWER_LIGHTNING = new class_2960("spell_power", "lightning");
    private static final class_2960 DEATH_KNIGHTS_UNHOLY = new class_2960("death_knights", "unholy");
    private static final class_2960 DEATH_KNIGHTS_BLOOD = new class_2960("death_knights", "blood");

    /**
     * Returned as-is by getClientPowerLevel. This class only reads it.
     */
    public static int CLIENTSIDE_LEVEL = 0;

    public static int getPowerLevel(class_1657 player) {
        return calculatePowerLevel(player, false);
    }

    public static int calculateClientLevel() {
        class_310 mc = class_310.method_1551();

        if (mc.field_1724 == null) return 0;

        return calculatePowerLevel(mc.field_1724, true);
    }

    public static int getClientPowerLevel() {
        return CLIENTSIDE_LEVEL;
    }

    public static int getColorInt(int level) {
        int t1 = ProminentTalents.CONFIG.COLOR_TIER_1;
        int t2 = ProminentTalents.CONFIG.COLOR_TIER_2;
        int t3 = ProminentTalents.CONFIG.COLOR_TIER_3;
        int t4 = ProminentTalents.CONFIG.COLOR_TIER_4;
        int t5 = ProminentTalents.CONFIG.COLOR_TIER_5;

        int color;
        // Thresholds are inclusive upper bounds checked in order. With RANGE_TIER_1 at 10 and
        // RANGE_TIER_2 at 20, level 10 gets tier 1 and 11 gets tier 2. Anything above RANGE_TIER_4
        // falls to tier 5.
        if (level <= ProminentTalents.CONFIG.RANGE_TIER_1)
            color = t1;
        else if (level <= ProminentTalents.CONFIG.RANGE_TIER_2)
            color = t2;
        else if (level <= ProminentTalents.CONFIG.RANGE_TIER_3)
            color = t3;
        else if (level <= ProminentTalents.CONFIG.RANGE_TIER_4)
            color = t4;
        else
            color = t5;

        return color;
    }

    public static double getAttributeValue(class_1657 player, class_1320 attribute) {
        if (player == null || attribute == null) {
            return 0.0;
        }

        class_1324 instance = player.method_5996(attribute);
        // A player without this attribute counts as 0 rather than failing.
        return instance != null ? instance.method_6194() : 0.0;
    }

    public static double getAttributeValue(class_1657 player, class_2960 attributeId) {
        if (player == null || attributeId == null) {
            return 0.0;
        }

        // An id with no registered attribute counts as 0.
        return class_7923.field_41190.method_17966(attributeId)
                .map(attribute -> getAttributeValue(player, attribute))
                .orElse(0.0);
    }

    public static double getFirstAvailableAttributeValue(class_1657 player, class_2960... attributeIds) {
        double fallbackValue = 0.0;

        // Returns the first nonzero value among registered ids, in argument order, otherwise 0.
        // Example: if ranged_weapon:damage is unregistered and projectile_damage:generic is 3.5,
        // the result is 3.5.
        for (class_2960 attributeId : attributeIds) {
            Optional<class_1320> attribute = class_7923.field_41190.method_17966(attributeId);

            if (attribute.isEmpty()) {
                continue;
            }

            double value = getAttributeValue(player, attribute.get());
            if (value != 0.0) {
                return value;
            }

            fallbackValue = value;
        }

        return fallbackValue;
    }

    private static int calculatePowerLevel(class_1657 player, boolean clientDisplayMode) {
        // Each stat is truncated to int, then raised to its floor. An attack speed of 2.6 becomes
        // 2 and then 4, and armor 0 becomes 2.
        int attackSpeed = getClampedAttributeValue(player, class_5134.field_23723, 4);
        int attackDamage = getClampedAttributeValue(player, class_5134.field_23721, 1);
        int armor = getClampedAttributeValue(player, class_5134.field_23724, 2);
        int armorToughness = getClampedAttributeValue(player, class_5134.field_23725, 1);

        // Display mode prefers ranged_weapon:damage and weights it 1.5, weights schools 1.75 or
        // 2.0, and adds both death_knights attributes. The other mode prefers
        // projectile_damage:generic at weight 1, doubles every school and omits death_knights.
        // Every step truncates to int, so damage 5 plus arcane 3 at 1.75 gives 10, not 10.25.
        if (clientDisplayMode) {
            attackDamage = (int) (attackDamage + getFirstAvailableAttributeValue(player, RANGED_WEAPON_DAMAGE, PROJECTILE_DAMAGE_GENERIC) * 1.5);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_ARCANE) * 1.75);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_FIRE) * 1.75);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_FROST) * 1.75);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_HEALING) * 1.75);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_SOUL) * 2.0);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_LIGHTNING) * 2.0);
            attackDamage = (int) (attackDamage + getAttributeValue(player, DEATH_KNIGHTS_UNHOLY) * 2.0);
            attackDamage = (int) (attackDamage + getAttributeValue(player, DEATH_KNIGHTS_BLOOD) * 2.0);
        } else {
            attackDamage = (int) (attackDamage + getFirstAvailableAttributeValue(player, PROJECTILE_DAMAGE_GENERIC, RANGED_WEAPON_DAMAGE));
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_ARCANE) * 2.0);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_FIRE) * 2.0);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_FROST) * 2.0);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_HEALING) * 2.0);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_SOUL) * 2.0);
            attackDamage = (int) (attackDamage + getAttributeValue(player, SPELL_POWER_LIGHTNING) * 2.0);
        }

        // Names are replaced by decimal text. For example, ATTACK_DAMAGE*2+ARMOR with damage 7 and
        // armor 10 becomes 7*2+10, which evaluates to 24.
        String formula = substituteVariables(ProminentTalents.CONFIG.powerlevel_formula,
                createVariableMap(attackDamage, armor, armorToughness, attackSpeed));
        int powerLevel = finalizePowerLevel((int) evaluateFormula(formula));

        // This check runs after clamping and rounding.
        if (clientDisplayMode && powerLevel <= 50) {
            return 0;
        }

        return powerLevel;
    }

    private static int getClampedAttributeValue(class_1657 player, class_1320 attribute, int minimumValue) {
        return Math.max(minimumValue, (int) getAttributeValue(player, attribute));
    }

    private static int finalizePowerLevel(int powerLevel) {
        int resolvedPowerLevel = Math.max(0, powerLevel);

        if (resolvedPowerLevel > ProminentTalents.CONFIG.powerlevel_max) {
            resolvedPowerLevel = ProminentTalents.CONFIG.powerlevel_max;
        }

        // Rounding runs after the max clamp, and a multiple of 0 or less is treated as 1. Example:
        // 98 with multiple 5 gives round(19.6)=20, so the result is 100.
        if (ProminentTalents.CONFIG.enable_powerlevel_multiple_rounding) {
            int rounding = Math.max(1, ProminentTalents.CONFIG.powerlevel_multiple_rounding);
            resolvedPowerLevel = (int) Math.round((double) resolvedPowerLevel / rounding) * rounding;
        }

        return resolvedPowerLevel;
    }

    private static String substituteVariables(String formula, Map<String, Integer> variableValues) {
        for (Map.Entry<String, Integer> entry : variableValues.entrySet()) {
            formula = formula.replace(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return formula;
    }

    private static Map<String, Integer> createVariableMap(int attackDamage, int armor, int armorToughness, int attackSpeed) {
        Map<String, Integer> variableMap = new HashMap<>();
        variableMap.put("ATTACK_DAMAGE", attackDamage);
        variableMap.put("ARMOR", armor);
        variableMap.put("ARMOR_TOUGHNESS", armorToughness);
        variableMap.put("ATTACK_SPEED", attackSpeed);
        return variableMap;
    }
    
    /**
     * parseExpression handles + and -, and parseTerm handles * and /. parseFactor handles unary
     * signs, parentheses, numbers, lowercase functions and ^.
     */
    public static double evaluateFormula(final String formula) {
        try {
            return new Object() {
                // ch holds the character at pos, or -1 once past the end.
                int pos = -1, ch;

                void nextChar() {
                    ch = (++pos < formula.length()) ? formula.charAt(pos) : -1;
                }

                boolean eat(int charToEat) {
                    while (ch == ' ') nextChar();
                    if (ch == charToEat) {
                        nextChar();
                        return true;
                    }
                    return false;
                }

                double parse() {
                    nextChar();
                    double x = parseExpression();
                    // Leftover text after a full expression is rejected, such as the last ) in
                    // (1+2)).
                    if (pos < formula.length()) throw new RuntimeException("Unexpected: " + (char)ch);
                    return x;
                }

                double parseExpression() {
                    double x = parseTerm();
                    for (;;) {
                        if (eat('+')) x += parseTerm();
                        else if (eat('-')) x -= parseTerm();
                        else return x;
                    }
                }

                double parseTerm() {
                    double x = parseFactor();
                    for (;;) {
                        if (eat('*')) x *= parseFactor();
                        else if (eat('/')) x /= parseFactor();
                        else return x;
                    }
                }

                double parseFactor() {
                    if (eat('+')) return parseFactor();
                    if (eat('-')) return -parseFactor();

                    double x;
                    int startPos = this.pos;

                    if (eat('(')) {
                        x = parseExpression();
                        // A missing closing parenthesis is tolerated because eat just returns
                        // false, so (1+2 gives 3.
                        eat(')');
                    } else if ((ch >= '0' && ch <= '9') || ch == '.') {
                        while ((ch >= '0' && ch <= '9') || ch == '.') nextChar();
                        // Digits and dots are taken greedily, so 1.2.3 makes parseDouble throw
                        // NumberFormatException, and the outer catch turns that into 0.
                        x = Double.parseDouble(formula.substring(startPos, this.pos));
                    } else if (ch >= 'a' && ch <= 'z') {
                        while (ch >= 'a' && ch <= 'z') nextChar();
                        String func = formula.substring(startPos, this.pos);
                        // The argument is the next factor, so sqrt(16) and sqrt16 both give 4.
                        // Trig functions take degrees, so sin(90) is 1.
                        x = parseFactor();
                        if (func.equals("sqrt")) x = Math.sqrt(x);
                        else if (func.equals("sin")) x = Math.sin(Math.toRadians(x));
                        else if (func.equals("cos")) x = Math.cos(Math.toRadians(x));
                        else if (func.equals("tan")) x = Math.tan(Math.toRadians(x));
                        else throw new RuntimeException("Unknown function: " + func);
                    } else {
                        throw new RuntimeException("Unexpected: " + (char)ch);
                    }

                    // The exponent comes from parseFactor, so ^ is right-associative and binds
                    // tighter than unary minus: 2^3^2 is 512 and -2^2 is -4.
                    if (eat('^')) x = Math.pow(x, parseFactor());

                    return x;
                }
            }.parse();
        } catch (NumberFormatException e) {
            System.err.println("Error parsing formula power level formula: " + formula);
            return 0.0;
        }
        
    }
}
