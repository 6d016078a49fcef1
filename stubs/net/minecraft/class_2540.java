package net.minecraft;

import java.util.ArrayDeque;

/** Stand-in for Minecraft's PacketByteBuf: values are read back in the order they were written. */
public class class_2540 {
    private final ArrayDeque<Object> values = new ArrayDeque<>();

    public class_2540 writeInt(int value) {
        values.add(value);
        return this;
    }

    public class_2540 writeBoolean(boolean value) {
        values.add(value);
        return this;
    }

    public int readInt() {
        // Values are typed, not bytes: a mismatched read throws ClassCastException.
        return (Integer) values.remove();
    }

    public boolean readBoolean() {
        return (Boolean) values.remove();
    }
}
