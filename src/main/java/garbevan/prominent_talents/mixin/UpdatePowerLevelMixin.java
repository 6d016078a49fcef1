/*
 * Counts calls of class_746.method_5773 and acts on two counts in every 200. At 38 it stores
 * ItemLevel.calculateClientLevel in ItemLevel.CLIENTSIDE_LEVEL. At 200 it resets the count and
 * sends a presence for the current world to SDRP.RP_CLIENT.
 */
package garbevan.prominent_talents.mixin;

import com.sunekaer.sdrp.SDRP;
import com.sunekaer.sdrp.discord.State;

import garbevan.prominent_talents.util.ItemLevel;
import garbevan.prominent_talents.util.rpc.PromRPCState;

import net.minecraft.class_1074;
import net.minecraft.class_1937;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class UpdatePowerLevelMixin {
    /**
     * Runs 1 through 200 and then resets; as an instance field, it starts again at 0 for each new
     * class_746.
     */
    int counter = 0;

    @Inject(method = "method_5773()V", at = @At("TAIL"), cancellable = true)
    public void prominent_talents$updatePowerLevel(CallbackInfo ci) {
        counter++;
        if (counter == 38) {
            ItemLevel.CLIENTSIDE_LEVEL = ItemLevel.calculateClientLevel();
        }

        if (counter == 200) {
            counter = 0;

            class_1937 world = ((class_746) (Object) this).method_37908();
            
            // A preset found in State.PRESETS by the string form of method_8597 wins. Otherwise a
            // PromRPCState is built from the key reached through method_44013, method_29177 and
            // method_12832, with texts looked up as sdrp.<key> and sdrp.<key>.in via
            // class_1074.method_4662.
            State dim = State.PRESETS.get(world.method_8597().toString());
            if (dim != null) {
                SDRP.RP_CLIENT.setState(dim.createPresence());
            } else {
                String key = world.method_44013().method_29177().method_12832();
                String name = class_1074.method_4662("sdrp." + key);
                String in = class_1074.method_4662("sdrp." + key + ".in");

                SDRP.RP_CLIENT.setState(new PromRPCState(in, name, key).createPresence());
            }
        }
    }
    
}
