package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;

/**
 * Stand-in for Fabric Loader: the JVM's system class loader (-Djava.system.class.loader). It defines
 * the project's own classes (those on the class path as plain files) through the real Mixin
 * transformer, reads fabric.mod.json for the mixin config and the entrypoints, and calls the
 * entrypoints when the host starts the game. Everything else goes to its parent.
 */
public class Knot extends ClassLoader {
    private static boolean started;
    private IMixinTransformer transformer;

    public Knot(ClassLoader parent) {
        super(parent);
    }

    /** Calls the main, then the client entrypoints, once. */
    public static synchronized void startGame() throws ReflectiveOperationException {
        if (started) {
            return;
        }
        started = true;
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        // Each entry must be a plain class name; Fabric also accepts adapter objects and
        // Class::member references, which fail here.
        for (var name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString(), true, loader).getConstructor().newInstance()).onInitialize();
        }
        for (var name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString(), true, loader).getConstructor().newInstance()).onInitializeClient();
        }
    }

    private static JsonObject modJson() {
        try (InputStream in = Knot.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("fabric.mod.json", e);
        }
    }

    /** The untransformed bytes of a class of the project's own, or null for any other class. */
    private byte[] ownClassBytes(String name) throws IOException {
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        // Only classes found as plain files are transformed; Fabric also transforms classes from
        // mod jars.
        if (url == null || !"file".equals(url.getProtocol()) || name.startsWith("net.fabricmc.loader.") || name.startsWith("net.fabricmc.api.")) {
            return null;
        }
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try {
                byte[] bytes = ownClassBytes(name);
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                if (transformer == null) {
                    bootMixin();
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException | ReflectiveOperationException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    private void bootMixin() throws ReflectiveOperationException {
        MixinBootstrap.init();
        // Entries must be strings; Fabric's object form with an environment key is not read here,
        // so every config applies.
        for (var config : modJson().getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = MixinService.transformerFactory.createTransformer();
    }
}
