/*
 * Client-side initialisation; its only work is registering the packets through PacketRegistry.
 */
package garbevan.prominent_talents;

import garbevan.prominent_talents.networking.PacketRegistry;

import net.fabricmc.api.ClientModInitializer;

public class ProminentTalentsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        PacketRegistry.register();
    }
}
