package net.minecraft;

/** Stand-in for Minecraft's Block: its translation key. */
public record class_2248(String method_9539) {
}
