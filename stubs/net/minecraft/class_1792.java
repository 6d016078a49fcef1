package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's Item. */
public class class_1792 {
    final int maxDamage;

    public class_1792(class_1793 settings) {
        maxDamage = settings.maxDamage;
    }

    /** The translation key of the item's name. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        // Slashes in the path are kept here; Minecraft turns them into dots.
        return "item." + id.namespace() + "." + id.method_12832();
    }

    /** Adds the item's lines to its tooltip. */
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    /** Stand-in for Item.Settings. */
    public static class class_1793 {
        int maxDamage;

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
