package net.minecraft;

/** Stand-in for Minecraft's ClientWorld. */
public class class_638 extends class_1937 {
    public class_638(class_5321 key, class_2874 dimensionType) {
        super(key, dimensionType);
    }
}
