package net.minecraft;

/** Stand-in for Minecraft's MutableText: a literal text and its style. */
public record class_5250(String text, class_2583 style) implements class_2561 {
    public class_5250 method_10862(class_2583 style) {
        return new class_5250(text, style);
    }

    @Override
    public String toString() {
        // Bare text; Minecraft's toString gives a debug form.
        return text;
    }
}
