/*
 * Rewrites the first int argument of class_1799.method_7970 before its body runs. For a stack
 * whose item is a class_1738, the amount is integer-divided by 20 and raised to 1 if the result is
 * 0, so 45 becomes 2 and 7 becomes 1. Other items pass through unchanged.
 */
package garbevan.prominent_talents.mixin;

import net.minecraft.class_1738;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1799.class)
public class DurabilityBuffArmorMixin {
    @ModifyVariable(method = "method_7970(ILnet/minecraft/class_5819;Lnet/minecraft/class_3222;)Z", at = @At("HEAD"), ordinal = 0)
    private int prominent_talents$modifyDamageAmount(int amount) {
        class_1799 stack = (class_1799) ((Object) this);
        if (stack.method_7909() instanceof class_1738) {
            amount = amount / 20;
            // Anything from 0 to 19 divides to 0, so this floor makes each of those count as 1.
            if (amount == 0) amount = 1;
        }
        
        return amount;
    }
}
