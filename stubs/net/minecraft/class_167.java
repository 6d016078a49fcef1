package net.minecraft;

/** Stand-in for Minecraft's AdvancementProgress. */
public class class_167 {
    public boolean done;

    public boolean method_740() {
        // A set flag, not derived from criteria as in Minecraft.
        return done;
    }
}
