package net.minecraft;

import java.util.concurrent.Executor;

/** Stand-in for Minecraft's client (MinecraftClient): its player, world and text renderer. */
public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_327 field_1772 = new class_327();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Joins a world. */
    public void method_1481(class_638 world) {
        field_1687 = world;
    }

    /** Runs a task on the client thread, which is this one. */
    @Override
    public void execute(Runnable task) {
        // Runs at once on any thread; Minecraft queues off-thread tasks.
        task.run();
    }
}
