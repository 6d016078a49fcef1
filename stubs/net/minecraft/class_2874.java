package net.minecraft;

/** Stand-in for Minecraft's DimensionType, known by its name. */
public record class_2874(String name) {
    @Override
    public String toString() {
        return name;
    }
}
