/*
 * Rewrites the rich presence while a local player and a world both exist. It rebuilds the presence
 * through PromRPCState from the incoming state text and large image key, then puts it on the
 * client's stateUpdateQueue. The original setState call is then cancelled. Without a player or
 * world, the original call runs unchanged.
 */
package garbevan.prominent_talents.mixin.rpc;

import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.discord.RPClient;

import garbevan.prominent_talents.ProminentTalents;
import garbevan.prominent_talents.util.rpc.PromRPCState;

import net.minecraft.class_310;

import org.json.JSONObject;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RPClient.class)
public class RPClientMixin {
    @Inject(method = "setState(Lcom/jagrosh/discordipc/entities/RichPresence;)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void prominent_talents$setState(RichPresence context, CallbackInfo ci) {
        RPClient rpClient = (RPClient)(Object)this;

        if (class_310.method_1551().field_1724 != null && class_310.method_1551().field_1687 != null) {
            JSONObject json = context.toJson();
            String state = json.getString("state");

            RichPresence newContext = new PromRPCState(state, state, json.getJSONObject("assets").getString("large_image")).createPresence();

            try {
                // If add throws IllegalStateException, as a capacity-bound queue does when full,
                // the update is only logged. The original call is still cancelled, so that
                // presence change is dropped.
                rpClient.stateUpdateQueue.add(newContext);
            } catch (IllegalStateException e) {
                ProminentTalents.LOGGER.warn("Attempted to add context to update queue, operation failed due to a full list, something is likely wrong here or the discord client isn't present");
            }

            ci.cancel();
        }
    }
}
