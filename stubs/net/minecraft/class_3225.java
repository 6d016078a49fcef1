package net.minecraft;

/** Stand-in for Minecraft's ServerPlayerInteractionManager. */
public class class_3225 {
    /** Uses the block that the player aims at. */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hitResult) {
        // Always the same result and nothing is used; Minecraft really interacts with the block.
        return class_1269.field_5812;
    }
}
