package net.minecraft;

/** Stand-in for Minecraft's BlockState. */
public record class_2680(class_2248 method_26204) {
    public boolean method_26215() {
        // Only the shared air state counts, unlike Minecraft's cave and void air.
        return this == class_1937.AIR;
    }
}
