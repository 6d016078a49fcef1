package net.minecraft;

import com.google.gson.Gson;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's I18n: English from every assets/<namespace>/lang/en_us.json on the class path. */
public class class_1074 {
    private static final Map<String, String> LANG = new HashMap<>();

    static {
        try {
            // Only en_us is read, once, from directories on the class path, whatever language
            // Minecraft is set to.
            for (URL assets : Collections.list(ClassLoader.getSystemResources("assets"))) {
                for (File namespace : new File(assets.toURI()).listFiles()) {
                    File lang = new File(namespace, "lang/en_us.json");
                    if (lang.exists()) {
                        LANG.putAll(new Gson().fromJson(Files.readString(lang.toPath()), Map.class));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("lang files", e);
        }
    }

    /** The translation, or the key when there is none. */
    public static String method_4662(String key, Object... args) {
        return String.format(LANG.getOrDefault(key, key), args);
    }
}
