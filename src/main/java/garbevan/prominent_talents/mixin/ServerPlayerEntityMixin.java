/*
 * After each call of class_3222.method_5773 completes, asks TalentTree.shouldProcessServerTick
 * about this player and runs TalentTree.tick only when it agrees, leaving the decision of when to
 * run entirely to TalentTree.
 */
package garbevan.prominent_talents.mixin;

import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {
    @Inject(method = "method_5773()V", at = @At("TAIL"))
    public void prominent_talents$tickTalentTree(CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        if (TalentTree.shouldProcessServerTick(player)) {
            TalentTree.tick(player);
        }
    }
}
