package net.minecraft;

/** Stand-in for Minecraft's Formatting: RED. */
public enum class_124 {
    /**
     * The stub has only this one of Minecraft's formatting values.
     */
    field_1061
}
