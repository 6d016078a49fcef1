package net.puffish.skillsmod;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntUnaryOperator;

/**
 * Stand-in for the Puffish Skills mod: each player's experience in each skill category, and the
 * categories' level curves and max levels, which a data pack defines in the game and the host here.
 */
public class SkillsMod {
    private static final SkillsMod INSTANCE = new SkillsMod();
    public final Map<class_2960, Category> categories = new HashMap<>();
    private final Map<List<Object>, Integer> experience = new HashMap<>();

    /** A category: its max level, and the experience that each level needs to go up. */
    public record Category(int maxLevel, IntUnaryOperator levelCurve) {
        public int getRequiredExperience(int level) {
            return levelCurve.applyAsInt(level);
        }
    }

    public static SkillsMod getInstance() {
        return INSTANCE;
    }

    public Category getCategory(class_2960 categoryId) {
        return categories.get(categoryId);
    }

    public int getExperience(class_3222 player, class_2960 categoryId) {
        return experience.getOrDefault(List.of(player, categoryId), 0);
    }

    public void setExperience(class_3222 player, class_2960 categoryId, int amount) {
        experience.put(List.of(player, categoryId), amount);
    }
}
