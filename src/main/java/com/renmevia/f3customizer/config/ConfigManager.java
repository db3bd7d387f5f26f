/*
 * Keeps one shared F3Config and moves it to and from a pretty-printed JSON file, MOD_ID plus
 * .json, in Fabric's config directory. load starts from the default profile and overlays the file
 * only if it parses. save creates the directory first. Failures are logged, never thrown.
 */
package com.renmevia.f3customizer.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.renmevia.f3customizer.F3CustomizerClient;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds the current modes and keeps them in config/f3customizer.json.
 */
@Environment(EnvType.CLIENT)
public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * get returns this object itself, so edits through it are live; load replaces it, so
     * references taken before a load go stale.
     */
    private static F3Config config = new F3Config();

    private ConfigManager() {
    }

    public static F3Config get() {
        return config;
    }

    /**
     * A missing, unreadable or malformed file leaves the default profile in place.
     */
    public static void load() {
        Path file = configFile();
        config = new F3Config();
        if (!Files.exists(file)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            // A top-level array makes getAsJsonObject throw IllegalStateException, hence its place
            // in the catch.
            config = F3Config.fromJson(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException | JsonParseException | IllegalStateException e) {
            F3CustomizerClient.LOGGER.error("Could not read {}, using the default profile", file, e);
        }
    }

    public static void save() {
        Path file = configFile();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config.toJson()));
        } catch (IOException e) {
            F3CustomizerClient.LOGGER.error("Could not save {}", file, e);
        }
    }

    private static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve(F3CustomizerClient.MOD_ID + ".json");
    }
}
