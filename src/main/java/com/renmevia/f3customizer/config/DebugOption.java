/*
 * Lists the groups of debug-screen text that can each be shown or hidden on their own, each tied
 * to a fixed lowercase id. F3Config uses these ids as keys in saved JSON, so renaming an id makes
 * any stored setting under the old id be ignored, and that option keeps its default.
 */
package com.renmevia.f3customizer.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum DebugOption {
    BIOME("biome"),
    CHUNK_GENERATION_STATS("chunk_generation_stats"),
    CHUNK_RENDER_STATS("chunk_render_stats"),
    CHUNK_SOURCE_STATS("chunk_source_stats"),
    DIMENSION("dimension"),
    ENTITY_RENDER_STATS("entity_render_stats"),
    ENTITY_SPAWN_COUNTS("entity_spawn_counts"),
    FACING("facing"),
    FPS("fps"),
    GAME_VERSION("game_version"),
    GPU_UTILIZATION("gpu_utilization"),
    HEIGHTMAPS("heightmaps"),
    LIGHT_LEVELS("light_levels"),
    LOCAL_DIFFICULTY("local_difficulty"),
    LOOKING_AT_BLOCK("looking_at_block"),
    LOOKING_AT_ENTITY("looking_at_entity"),
    LOOKING_AT_FLUID("looking_at_fluid"),
    MEMORY("memory"),
    PARTICLE_RENDER_STATS("particle_render_stats"),
    PLAYER_POSITION("player_position"),
    SERVER_TICK_STATS("server_tick_stats"),
    SYSTEM_CPU("system_cpu"),
    SYSTEM_DISPLAY("system_display"),
    SYSTEM_GPU("system_gpu"),
    SYSTEM_JAVA("system_java"),
    HELP("help"),
    /**
     * OTHER is the catch-all for lines that match no other group; unlike the rest, its id differs
     * from its constant name.
     */
    OTHER("other_debug_text");

    private final String id;

    DebugOption(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
