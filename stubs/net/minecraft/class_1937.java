/*
 * Reads block states from the blocks map, not chunks as Minecraft does.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's World: its registry key, dimension type and block states. */
public class class_1937 {
    public static final class_2680 AIR = new class_2680(new class_2248("block.minecraft.air"));
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5321 key;
    private final class_2874 dimensionType;

    public class_1937(class_5321 key, class_2874 dimensionType) {
        this.key = key;
        this.dimensionType = dimensionType;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public class_2874 method_8597() {
        return dimensionType;
    }

    public class_5321 method_44013() {
        return key;
    }
}
