package net.minecraft;

/** Stand-in for Minecraft's Identifier. */
public record class_2960(String namespace, String method_12832) {
    public class_2960(String id) {
        // No character check here; Minecraft throws on invalid ids.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + method_12832;
    }
}
