/*
 * Adds a player-level badge to class_490. Before method_2389 runs, it draws a 38 by 22 texture at
 * an offset from field_2776 and field_2800 and writes TalentTree.getClientLevel on it. After
 * method_25394 finishes, it shows the tooltip of a dummy item stack while the mouse is over that
 * badge. Both hooks do nothing until field_1724 and field_1772 of field_22787 are set.
 */
package garbevan.prominent_talents.mixin;

import garbevan.prominent_talents.registry.ItemRegistry;
import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_485;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public abstract class LevelDisplayMixin extends class_485<class_1723> {
    public LevelDisplayMixin(class_1723 screenHandler, class_1661 playerInventory, class_2561 text) {
        super(screenHandler, playerInventory, text);
    }

    private final static class_2960 LEVEL_BACKGROUND = new class_2960("prominent_talents", "textures/gui/level.png");

    /**
     * Made once per screen instance from ItemRegistry.LEVEL_STAT_INDICATOR; here it serves only as
     * the source of the hover tooltip, so the tooltip's content comes from that item.
     */
    @Unique
    public class_1799 level_dummy = new class_1799(ItemRegistry.LEVEL_STAT_INDICATOR);

    @Inject(method = "method_2389(Lnet/minecraft/class_332;FII)V", at = @At("HEAD"), cancellable = true)
    protected void prominent$drawLevelIndicator(class_332 context, float delta, int mouseX, int mouseY,
            CallbackInfo info) {
        if (this.field_22787.field_1724 != null && this.field_22787.field_1772 != null) {
            // A fixed fill color for the digits; unlike the power-level badges, it is not read
            // from the config.
            int color = 15436852;
            int level = TalentTree.getClientLevel();
            int textposX = this.field_2776 + 9;
            int textposY = this.field_2800 - 9;
            // Shorter numbers move right by 3 pixels per digit short of four. Level 5 shifts 9,
            // level 42 shifts 6 and lands at field_2776 + 15, and 0, negatives and 1000 or more
            // get no shift.
            if (level > 0 && level < 10)
                textposX += 9;
            else if (level > 9 && level < 100)
                textposX += 6;
            else if (level > 99 && level < 1000)
                textposX += 3;

            // draw background
            context.method_25290(LEVEL_BACKGROUND, this.field_2776 + 2, this.field_2800 - 20, 0.0F, 0.0F, 38, 22, 38, 22);

            // draw text outline
            context.method_51433(this.field_22787.field_1772, String.valueOf(level), textposX + 1, textposY, 0, false);
            // The four draws at one-pixel offsets in color 0, followed by the centered draw,
            // produce an outlined number.
            context.method_51433(this.field_22787.field_1772, String.valueOf(level), textposX - 1, textposY, 0, false);
            context.method_51433(this.field_22787.field_1772, String.valueOf(level), textposX, textposY + 1, 0, false);
            context.method_51433(this.field_22787.field_1772, String.valueOf(level), textposX, textposY - 1, 0, false);

            // draw actual text
            context.method_51433(this.field_22787.field_1772, String.valueOf(level), textposX, textposY, color, false);
        }
    }

    /**
     * Injected at the tail so the tooltip is drawn after the rest of the screen.
     */
    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("TAIL"))
    protected void prominent$renderLevelTooltip(class_332 context, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        if (this.field_22787.field_1724 == null || this.field_22787.field_1772 == null) {
            return;
        }

        if (this.prominent$isHoveringLevelIndicator(mouseX, mouseY)) {
            context.method_51446(this.field_22793, this.level_dummy, mouseX, mouseY);
        }
    }

    @Unique
    private boolean prominent$isHoveringLevelIndicator(int mouseX, int mouseY) {
        // Matches the background rectangle, but both bounds are inclusive, so the box reaches one
        // pixel past the texture on the right (x + 40) and bottom (y + 2).
        return mouseX >= this.field_2776 + 2 && mouseX <= this.field_2776 + 40
                && mouseY >= this.field_2800 - 20 && mouseY <= this.field_2800 + 2;
    }
}
