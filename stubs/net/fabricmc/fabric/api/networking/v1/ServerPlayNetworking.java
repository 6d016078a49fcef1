package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

/** Stand-in for Fabric API's server networking: the client is on this machine, so a packet goes straight to its receiver. */
public class ServerPlayNetworking {
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        ClientPlayNetworking.PlayChannelHandler receiver = ClientPlayNetworking.RECEIVERS.get(channel);
        if (receiver != null) {
            // Called at once on this thread; Fabric sends the packet over the connection.
            receiver.receive(class_310.method_1551(), new class_634(), buf, null);
        }
    }
}
