package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerPlayerEntity: health, messages, advancements and its server. */
public class class_3222 extends class_1657 {
    public float health = 100.0F;
    public class_2561 lastMessage;
    private final MinecraftServer server;
    private final class_2985 advancementTracker = new class_2985();

    public class_3222(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    /** Damages the player. */
    public boolean method_5643(class_1282 source, float amount) {
        // Subtracts the raw amount, even below zero; Minecraft applies armor and clamps health.
        health -= amount;
        return true;
    }

    /** Sends a message, to the overlay or to chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        lastMessage = message;
    }

    public class_2985 method_14236() {
        return advancementTracker;
    }

    public MinecraftServer method_5682() {
        return server;
    }
}
