package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's PlayerEntity: its attributes. */
public class class_1657 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();

    public class_1324 method_5996(class_1320 attribute) {
        // Never null here; Minecraft returns null for attributes the entity lacks.
        return attributes.computeIfAbsent(attribute, a -> new class_1324());
    }
}
