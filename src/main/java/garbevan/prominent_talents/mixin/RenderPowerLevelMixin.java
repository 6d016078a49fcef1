/*
 * Draws the power-level badge ahead of class_490.method_2389 from ItemLevel.getClientPowerLevel,
 * without passing in the player. It runs only when
 * ProminentTalents.CONFIG.enable_powerlevel_display is on and both client fields are present. It
 * picks the fill color with ItemLevel.getColorInt and outlines the number with four one-pixel
 * offset draws in COLOR_OUTLINE before the colored pass.
 */
package garbevan.prominent_talents.mixin;

import garbevan.prominent_talents.ProminentTalents;
import garbevan.prominent_talents.util.ItemLevel;

import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_485;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public abstract class RenderPowerLevelMixin extends class_485<class_1723> {
    public RenderPowerLevelMixin(class_1723 screenHandler, class_1661 playerInventory, class_2561 text) {
        super(screenHandler, playerInventory, text);
    }

    private final static class_2960 ITEMLEVEL_BACKGROUND = new class_2960("prominent_talents",
            "textures/gui/itemlevel.png");

    @Inject(method = "method_2389(Lnet/minecraft/class_332;FII)V", at = @At("HEAD"), cancellable = true)
    protected void prominent_talents$drawBackground(class_332 context, float delta, int mouseX, int mouseY,
            CallbackInfo info) {
        if (this.field_22787.field_1724 != null && this.field_22787.field_1772 != null
                && ProminentTalents.CONFIG.enable_powerlevel_display) {
            int pwlvl = ItemLevel.getClientPowerLevel();
            // The color is taken before the swap below, so a level of 30 is shown as 0 in the
            // color getColorInt gives for 30.
            int color = ItemLevel.getColorInt(pwlvl);

            // a level of exactly 30 is shown as 0
            if (pwlvl == 30)
                pwlvl = 0;

            String powerLevel = String.valueOf(pwlvl);
            int textposX = this.field_2776 + 142;
            int textposY = this.field_2800 - 9;
            // The >= 0 bound gives the 0 produced from 30 the one-digit shift of 9 pixels.
            // Negatives and values of 1000 or more stay at field_2776 + 142.
            if (pwlvl >= 0 && pwlvl < 10)
                textposX += 9;
            else if (pwlvl > 9 && pwlvl < 100)
                textposX += 6;
            else if (pwlvl > 99 && pwlvl < 1000)
                textposX += 3;

            // draw background
            context.method_25290(ITEMLEVEL_BACKGROUND, this.field_2776 + 135, this.field_2800 - 19, 0.0F, 0.0F, 38, 22, 38, 22);

            // draw text outline
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX + 1, textposY, ProminentTalents.CONFIG.COLOR_OUTLINE,
                    false);
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX - 1, textposY, ProminentTalents.CONFIG.COLOR_OUTLINE,
                    false);
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX, textposY + 1, ProminentTalents.CONFIG.COLOR_OUTLINE,
                    false);
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX, textposY - 1, ProminentTalents.CONFIG.COLOR_OUTLINE,
                    false);

            // draw actual text
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX, textposY, color, false);
        }
    }
}
