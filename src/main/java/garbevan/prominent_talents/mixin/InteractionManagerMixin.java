/*
 * Runs at the head of class_3225.method_14262 and can end it early. It reads the block state at
 * the hit position. When the block's method_9539 string equals the flower id in the check and
 * TalentTree reports the player's level below 65, it sends the player a red message and returns
 * class_1269.field_5814 instead of the normal result. Every other case falls through to the
 * original method.
 */
package garbevan.prominent_talents.mixin;

import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public class InteractionManagerMixin {

    @Inject(method = "method_14262(Lnet/minecraft/class_3222;Lnet/minecraft/class_1937;Lnet/minecraft/class_1799;Lnet/minecraft/class_1268;Lnet/minecraft/class_3965;)Lnet/minecraft/class_1269;", at = @At("HEAD"), cancellable = true)
    public void interactBlock(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand,
            class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {

        class_2680 block = world.method_8320(hitResult.method_17777());

        // States for which method_26215 is true skip the check; the level lookup runs only when
        // the id matches, since && short-circuits.
        if (!block.method_26215()) {
            if (block.method_26204().method_9539().equals("block.the_bumblezone.crystalline_flower")
                    && TalentTree.getServerPlayerLevel(player) < 65) {
                // The required level is written both in the condition and in this text, so the two
                // must change together.
                player.method_7353(class_2561
                        .method_43470("You do not meet the required player level to use this flower (65)")
                        .method_10862(
                                class_2583.field_24360.method_10977(class_124.field_1061)),
                        true);
                // Setting a return value on the cancellable callback ends the method here, so the
                // block's own interaction never runs for under-level players.
                cir.setReturnValue(class_1269.field_5814);
                return;
            }
        }
    }
}
