/*
 * After each call of class_310.method_1481 (which takes a class_638) completes, clears
 * TalentTree's client-side state so it starts fresh each time.
 */
package garbevan.prominent_talents.mixin;

import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class ClientWorldMixin {
    @Inject(method = "method_1481(Lnet/minecraft/class_638;)V", at = @At("TAIL"))
    public void prominent_talents$joinWorld(CallbackInfo ci) {
        TalentTree.resetClientState();
    }
}
