/*
 * Draws a power-level badge ahead of class_490.method_2389 when
 * ProminentTalents.CONFIG.enable_powerlevel_display is on and field_1724 and field_1772 are set.
 * The value comes from ItemLevel.getPowerLevel on field_1724 and the fill color from
 * ItemLevel.getColorInt. The number is outlined by four offset draws in COLOR_OUTLINE before the
 * colored pass. RenderPowerLevelMixin hooks the same method with the same texture and position.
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
public abstract class PowerLevelMixin extends class_485<class_1723> {
    public PowerLevelMixin(class_1723 screenHandler, class_1661 playerInventory, class_2561 text) {
        super(screenHandler, playerInventory, text);
    }

    private final static class_2960 ITEMLEVEL_BACKGROUND = new class_2960("prominent_talents",
            "textures/gui/itemlevel.png");

    @Inject(method = "method_2389(Lnet/minecraft/class_332;FII)V", at = @At("HEAD"), cancellable = true)
    protected void prominent_talents$drawBackground(class_332 context, float delta, int mouseX, int mouseY,
            CallbackInfo info) {
        if (this.field_22787.field_1724 != null && this.field_22787.field_1772 != null
                && ProminentTalents.CONFIG.enable_powerlevel_display) {
            // Computed on every call to method_2389 rather than read from a stored value.
            int pwlvl = ItemLevel.getPowerLevel(this.field_22787.field_1724);
            int color = ItemLevel.getColorInt(pwlvl);
            String powerLevel = String.valueOf(pwlvl);
            int textposX = this.field_2776 + 142;
            int textposY = this.field_2800 - 9;
            // Uses the same 3-pixels-per-missing-digit shift as the level badge, so 250 lands at
            // field_2776 + 145. Here 0 gets no shift, unlike in RenderPowerLevelMixin.
            if (pwlvl > 0 && pwlvl < 10)
                textposX += 9;
            else if (pwlvl > 9 && pwlvl < 100)
                textposX += 6;
            else if (pwlvl > 99 && pwlvl < 1000)
                textposX += 3;

            // draw background
            context.method_25290(ITEMLEVEL_BACKGROUND, this.field_2776 + 135, this.field_2800 - 19, 0.0F, 0.0F, 38, 22, 38, 22);

            // draw text outline
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX + 1, textposY, ProminentTalents.CONFIG.COLOR_OUTLINE, false);
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX - 1, textposY, ProminentTalents.CONFIG.COLOR_OUTLINE, false);
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX, textposY + 1, ProminentTalents.CONFIG.COLOR_OUTLINE, false);
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX, textposY - 1, ProminentTalents.CONFIG.COLOR_OUTLINE, false);

            // draw actual text
            context.method_51433(this.field_22787.field_1772, powerLevel, textposX, textposY, color, false);
        }
    }
}
