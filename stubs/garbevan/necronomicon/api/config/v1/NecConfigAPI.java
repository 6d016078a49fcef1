package garbevan.necronomicon.api.config.v1;

import com.google.gson.Gson;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.Comments;
import garbevan.necronomicon.config.NecConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Necronomicon config library: a config class is kept in a json5 file under config/,
 * named by the class's static getFile(), with each field's comments as // lines above it.
 */
public class NecConfigAPI {
    private static final Gson GSON = new Gson();

    public static String getFile(String path) {
        return Path.of("config", path).toString();
    }

    /** Fills a new instance from the file (fields it lacks keep their defaults), sets the @NecConfig field, and writes the file back. */
    public static void registerConfig(Class<?> configClass) {
        try {
            Path file = Path.of((String) configClass.getMethod("getFile").invoke(null));
            Object config = Files.exists(file) ? GSON.fromJson(Files.readString(file), configClass) : configClass.getConstructor().newInstance();
            List<String> entries = new ArrayList<>();
            for (Field field : configClass.getFields()) {
                if (field.isAnnotationPresent(NecConfig.class)) {
                    field.set(null, config);
                } else if (!Modifier.isStatic(field.getModifiers())) {
                    StringBuilder entry = new StringBuilder();
                    Comments comments = field.getAnnotation(Comments.class);
                    for (Comment comment : comments != null ? comments.value() : field.getAnnotationsByType(Comment.class)) {
                        entry.append("  // ").append(comment.value()).append('\n');
                    }
                    entries.add(entry.append("  \"").append(field.getName()).append("\": ").append(GSON.toJson(field.get(config))).toString());
                }
            }
            Files.writeString(file, "{\n" + String.join(",\n", entries) + "\n}\n");
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Could not register config " + configClass.getName(), e);
        }
    }
}
