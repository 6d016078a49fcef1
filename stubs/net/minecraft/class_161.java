package net.minecraft;

/** Stand-in for Minecraft's Advancement. */
public class class_161 {
}
