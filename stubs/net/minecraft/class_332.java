package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's DrawContext: it records what is drawn, for the host to read back. */
public class class_332 {
    /** A texture (colour -1) or a text drawn at a place. */
    public record Drawn(String what, int x, int y, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    public final List<String> tooltip = new ArrayList<>();

    /** Draws a texture. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Drawn(texture.toString(), x, y, -1));
    }

    /** Draws a text. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(text, x, y, color));
        // Returns x unchanged, unlike Minecraft, which returns the x just past the drawn text.
        return x;
    }

    /** Draws an item's tooltip: its name, then the lines the item adds. */
    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        List<class_2561> lines = new ArrayList<>(List.of(class_2561.method_43470(class_1074.method_4662(stack.method_7909().method_7876()))));
        stack.method_7909().method_7851(stack, class_310.method_1551().field_1687, lines, null);
        lines.forEach(line -> tooltip.add(line.toString()));
    }
}
