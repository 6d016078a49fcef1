package net.minecraft;

/** Stand-in for Minecraft's ItemStack: an item and the damage it has taken. */
public class class_1799 {
    public int damage;
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /** Damages the stack; true when it breaks. */
    public boolean method_7970(int amount, class_5819 random, class_3222 player) {
        if (item.maxDamage <= 0) {
            return false;
        }
        // Adds the full amount, with no Unbreaking roll as in Minecraft.
        damage += amount;
        return damage >= item.maxDamage;
    }
}
