/*
 * Clamps experience written through the skills mod's setExperience, for the puffish_skills:prom
 * category only. At entry the amount argument is forced into the range from zero to TalentTree's
 * cap for the player's current limit. After the call returns, TalentTree recomputes that player's
 * level state. Every other category id passes through untouched.
 */
package garbevan.prominent_talents.mixin.puffish;

import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.puffish.skillsmod.SkillsMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkillsMod.class)
public class FixOverflowsMixin {
    private static final class_2960 PROM_CATEGORY = new class_2960("puffish_skills", "prom");

    @ModifyVariable(method = "setExperience(Lnet/minecraft/class_3222;Lnet/minecraft/class_2960;I)V", at = @At("HEAD"), argsOnly = true, ordinal = 0, remap = false)
    private int prominent_talents$clampExperienceAmount(int amount, class_3222 player, class_2960 categoryId) {
        if (!PROM_CATEGORY.equals(categoryId)) {
            return amount;
        }

        // The inner min runs first, so even a negative cap yields 0. Example with a cap of 500:
        // 750 becomes 500 and -20 becomes 0.
        return Math.max(0, Math.min(amount, TalentTree.getConfiguredExperienceCapForCurrentLimit(player)));
    }

    @Inject(method = "setExperience(Lnet/minecraft/class_3222;Lnet/minecraft/class_2960;I)V", at = @At("RETURN"), remap = false)
    private void prominent_talents$refreshLevelState(class_3222 player, class_2960 categoryId, int amount, CallbackInfo ci) {
        if (PROM_CATEGORY.equals(categoryId)) {
            TalentTree.refreshPlayerState(player);
        }
    }
}
