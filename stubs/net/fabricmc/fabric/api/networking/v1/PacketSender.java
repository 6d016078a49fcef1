package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's packet sender; nothing here answers a packet. */
public interface PacketSender {
}
