package net.minecraft;

/** Stand-in for Minecraft's EntityAttributeInstance: its value. */
public class class_1324 {
    public double value;

    public double method_6194() {
        // A plain field: no modifiers are applied, unlike Minecraft.
        return value;
    }
}
