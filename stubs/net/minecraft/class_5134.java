package net.minecraft;

/** Stand-in for Minecraft's EntityAttributes: attack damage, attack speed, armor, armor toughness. */
public class class_5134 {
    public static final class_1320 field_23721 = new class_1320();
    public static final class_1320 field_23723 = new class_1320();
    public static final class_1320 field_23724 = new class_1320();
    public static final class_1320 field_23725 = new class_1320();
}
