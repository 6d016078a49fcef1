/*
 * Registers the client receiver that routes packets on the SYNC_LOCAL_LEVEL channel to
 * SyncLocalLevelS2C.receive.
 */
package garbevan.prominent_talents.networking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;

public class PacketRegistry {
    public static final class_2960 SYNC_LOCAL_LEVEL = new class_2960("prominent_talents", "sync_local_level");

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(SYNC_LOCAL_LEVEL, SyncLocalLevelS2C::receive);
    }
}
