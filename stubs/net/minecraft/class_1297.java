package net.minecraft;

/** Stand-in for Minecraft's Entity: its age in ticks and its world. */
public class class_1297 {
    public int field_6012;
    public class_1937 world;

    /** Ticks the entity. */
    public void method_5773() {
        // Only the age moves here; Minecraft's tick does far more.
        field_6012++;
    }

    public class_1937 method_37908() {
        return world;
    }
}
