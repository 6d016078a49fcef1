package net.minecraft;

/** Stand-in for Minecraft's AbstractInventoryScreen: its client, text renderer and place. */
public abstract class class_485<T> {
    protected final class_310 field_22787 = class_310.method_1551();
    protected final class_327 field_22793 = field_22787.field_1772;
    public int field_2776;
    public int field_2800;

    /**
     * All arguments are ignored, unlike Minecraft.
     */
    public class_485(T handler, class_1661 inventory, class_2561 title) {
    }
}
