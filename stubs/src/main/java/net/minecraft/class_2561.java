/*
 * Stand-in for Minecraft's text (intermediary names): a translated string and its formatting.
 * Translations come from every assets/<namespace>/lang/en_us.json on the class path.
 */
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    private static Map<String, String> translations;
    private final String text;
    private class_124 formatting;

    private class_2561(String text) {
        this.text = text;
    }

    /** translatable: an unknown key stands for itself. */
    public static class_2561 method_43471(String key) {
        return new class_2561(translations().getOrDefault(key, key));
    }

    /** formatted */
    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    /** The printed form: quoted text and its colour, the formatting's or else the given one. */
    String describe(int colour) {
        return "\"" + text + "\" " + (formatting != null ? formatting.colourName : String.format("#%06X", colour & 0xFFFFFF));
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                for (Enumeration<URL> roots = class_2561.class.getClassLoader().getResources("assets"); roots.hasMoreElements(); ) {
                    URI root = roots.nextElement().toURI();
                    if (root.getScheme().equals("jar")) {
                        try {
                            FileSystems.newFileSystem(root, Map.of());
                        } catch (FileSystemAlreadyExistsException ignored) {
                            // Opened by an earlier root of the same jar
                        }
                    }
                    for (Path namespace : Files.list(Path.of(root)).toList()) {
                        Path lang = namespace.resolve("lang/en_us.json");
                        if (Files.exists(lang)) {
                            try (Reader reader = Files.newBufferedReader(lang)) {
                                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                        .forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return translations;
    }
}
