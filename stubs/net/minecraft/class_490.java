package net.minecraft;

/** Stand-in for Minecraft's InventoryScreen: rendering draws the background first. */
public class class_490 extends class_485<class_1723> {
    public class_490() {
        super(new class_1723(), new class_1661(), class_2561.method_43470("Inventory"));
    }

    /** Draws the background. */
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
    }

    /** Renders the screen. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws only the background; Minecraft also draws slots and items.
        method_2389(context, delta, mouseX, mouseY);
    }
}
