/*
 * Scales damage taken by a class_3222 with its TalentTree level by rewriting the float argument of
 * method_5643 before the body uses it. Damage whose method_5529 is a class_1657 or the player
 * itself is returned unchanged.
 */
package garbevan.prominent_talents.mixin;

import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = class_3222.class, priority = 1)
public abstract class LevelScaleDamageMixin {
    @ModifyVariable(method = "method_5643(Lnet/minecraft/class_1282;F)Z", at = @At("HEAD"), argsOnly = true)
    private float prominent_talents$modifyBasedOnLevel(float amount, class_1282 source) {
        class_3222 player = (class_3222) ((Object) this);
        if (source.method_5529() instanceof class_1657 || source.method_5529() == player)
            return amount;

        int playerLevel = TalentTree.getServerPlayerLevel(player);
        // Each level above 1 adds 9/63. Level 1 gives 1.0, level 30 about 5.14, and level 64 gives
        // 10.0; higher levels keep rising, and level 0 gives about 0.86.
        float damageMultiplier = 1 + ((playerLevel - 1) * 9.0f / 63.0f); // Step from 1.0 to 10.0

        return amount * damageMultiplier;
    }
}
