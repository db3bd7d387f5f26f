/*
 * Holds one DisplayMode per DebugOption and converts that mapping to and from JSON. Construction
 * applies the default profile. Each mutator (set, both profiles, fromJson) recomputes a cached
 * flag telling whether any option is ALWAYS. Profiles first reset every option to OFF and then
 * switch a fixed list to IN_F3, so ALWAYS comes only from set or from loaded JSON.
 */
package com.renmevia.f3customizer.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class F3Config {
    /**
     * EnumMap iterates in enum declaration order, which fixes the key order toJson writes.
     */
    private final EnumMap<DebugOption, DisplayMode> options = new EnumMap<>(DebugOption.class);
    /**
     * Only refreshDerivedState updates this, so any map change that skips it leaves the flag
     * stale.
     */
    private boolean hasAlwaysVisibleEntries;

    public F3Config() {
        applyDefaultProfile();
    }

    public DisplayMode get(DebugOption option) {
        return this.options.getOrDefault(option, DisplayMode.OFF);
    }

    public void set(DebugOption option, DisplayMode mode) {
        this.options.put(option, mode);
        refreshDerivedState();
    }

    public boolean hasAlwaysVisibleEntries() {
        return hasAlwaysVisibleEntries;
    }

    public void applyDefaultProfile() {
        resetToOff();
        // The default profile leaves HEIGHTMAPS, CHUNK_GENERATION_STATS, GPU_UTILIZATION,
        // ENTITY_SPAWN_COUNTS and SERVER_TICK_STATS off.
        setInF3(
                DebugOption.GAME_VERSION,
                DebugOption.FPS,
                DebugOption.CHUNK_RENDER_STATS,
                DebugOption.ENTITY_RENDER_STATS,
                DebugOption.PARTICLE_RENDER_STATS,
                DebugOption.CHUNK_SOURCE_STATS,
                DebugOption.DIMENSION,
                DebugOption.PLAYER_POSITION,
                DebugOption.FACING,
                DebugOption.LIGHT_LEVELS,
                DebugOption.BIOME,
                DebugOption.LOCAL_DIFFICULTY,
                DebugOption.MEMORY,
                DebugOption.SYSTEM_JAVA,
                DebugOption.SYSTEM_CPU,
                DebugOption.SYSTEM_DISPLAY,
                DebugOption.SYSTEM_GPU,
                DebugOption.LOOKING_AT_BLOCK,
                DebugOption.LOOKING_AT_FLUID,
                DebugOption.LOOKING_AT_ENTITY,
                DebugOption.HELP,
                DebugOption.OTHER);
        refreshDerivedState();
    }

    /**
     * Compared with the default, this adds GPU, spawn-count and server-tick lines and drops
     * position, biome, looking-at, help and other text.
     */
    public void applyPerformanceProfile() {
        resetToOff();
        setInF3(
                DebugOption.FPS,
                DebugOption.GPU_UTILIZATION,
                DebugOption.CHUNK_RENDER_STATS,
                DebugOption.ENTITY_RENDER_STATS,
                DebugOption.PARTICLE_RENDER_STATS,
                DebugOption.CHUNK_SOURCE_STATS,
                DebugOption.ENTITY_SPAWN_COUNTS,
                DebugOption.SERVER_TICK_STATS,
                DebugOption.MEMORY,
                DebugOption.SYSTEM_CPU,
                DebugOption.SYSTEM_GPU);
        refreshDerivedState();
    }

    private void resetToOff() {
        options.clear();
        // Every constant is set to OFF, so no mode from the previous profile survives.
        for (DebugOption option : DebugOption.values()) {
            this.options.put(option, DisplayMode.OFF);
        }
    }

    private void setInF3(DebugOption... entries) {
        for (DebugOption entry : entries) {
            this.options.put(entry, DisplayMode.IN_F3);
        }
    }

    /**
     * The flag is cleared first so a map without ALWAYS leaves it false, and the loop stops at the
     * first ALWAYS it finds.
     */
    private void refreshDerivedState() {
        hasAlwaysVisibleEntries = false;
        for (DisplayMode mode : options.values()) {
            if (mode == DisplayMode.ALWAYS) {
                hasAlwaysVisibleEntries = true;
                return;
            }
        }
    }

    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        // Format tag for the written file; fromJson does not read it.
        root.addProperty("config_version", 1);
        JsonObject values = new JsonObject();
        for (Map.Entry<DebugOption, DisplayMode> entry : this.options.entrySet()) {
            // Each mode is stored as its lowercase enum name under the option id, e.g. BIOME set
            // to IN_F3 becomes "biome": "in_f3".
            values.addProperty(entry.getKey().id(), entry.getValue().name().toLowerCase(Locale.ROOT));
        }
        root.add("debug_screen_text", values);
        return root;
    }

    public static F3Config fromJson(JsonObject root) {
        // Starts from the default profile, so a missing or non-object "debug_screen_text", or a
        // missing key, leaves those options at their defaults.
        F3Config config = new F3Config();
        JsonElement debugScreenText = root.get("debug_screen_text");
        if (debugScreenText == null || !debugScreenText.isJsonObject()) {
            return config;
        }
        JsonObject values = debugScreenText.getAsJsonObject();
        for (DebugOption option : DebugOption.values()) {
            JsonElement element = values.get(option.id());
            if (element == null || !element.isJsonPrimitive()) {
                continue;
            }
            try {
                // Upper-casing makes the match ignore case, so "always" or "Always" both give
                // ALWAYS; any other text makes valueOf throw.
                String raw = element.getAsString().toUpperCase(Locale.ROOT);
                config.options.put(option, DisplayMode.valueOf(raw));
            } catch (IllegalArgumentException ignored) {
                // Unknown mode names keep the default for this option
            }
        }
        // Needed because the direct map puts above bypass set.
        config.refreshDerivedState();
        return config;
    }
}
