package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity. */
public class class_746 extends class_1657 {
    @Override
    public void method_5773() {
        super.method_5773();
    }
}
