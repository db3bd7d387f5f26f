/*
 * Checks ConfigManager's file round trip and its fallback, each test in a fresh temporary game
 * directory so the config file starts absent.
 */
package com.renmevia.f3customizer.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigManagerTest {
    @TempDir
    Path gameDir;

    @BeforeEach
    void useTempGameDir() {
        FabricLoader.getInstance().setGameDir(gameDir);
    }

    @Test
    void savedModesSurviveARestart() {
        ConfigManager.load();
        ConfigManager.get().set(DebugOption.FPS, DisplayMode.ALWAYS);
        ConfigManager.get().set(DebugOption.BIOME, DisplayMode.OFF);
        ConfigManager.save();
        // Resetting to defaults before load means FPS always and BIOME off can only come from the
        // saved file; FPS always also makes hasAlwaysVisibleEntries true.
        ConfigManager.get().applyDefaultProfile();

        ConfigManager.load();
        assertEquals(DisplayMode.ALWAYS, ConfigManager.get().get(DebugOption.FPS));
        assertEquals(DisplayMode.OFF, ConfigManager.get().get(DebugOption.BIOME));
        assertTrue(ConfigManager.get().hasAlwaysVisibleEntries());
    }

    @Test
    void malformedFileFallsBackToTheDefaultProfile() throws Exception {
        Path file = gameDir.resolve("config/f3customizer.json");
        Files.createDirectories(file.getParent());
        // Two malformed inputs, a truncated object and a top-level array; BIOME is set off before
        // each, so reading IN_F3 afterwards proves load went back to defaults rather than keeping
        // the old value.
        for (String content : new String[] {"{\"debug_screen_text\": {\"biome\": \"off\"", "[\"biome\"]"}) {
            ConfigManager.get().set(DebugOption.BIOME, DisplayMode.OFF);
            Files.writeString(file, content);
            ConfigManager.load();
            assertEquals(DisplayMode.IN_F3, ConfigManager.get().get(DebugOption.BIOME));
        }
    }
}
