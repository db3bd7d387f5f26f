/*
 * Maps one line of debug-screen text to the DebugOption that governs it, by matching fixed
 * prefixes and substrings. Left-side lines go through an ordered chain in classifyLeft. Right-side
 * lines first check for a looking-at section header; that header's option then sticks to each
 * following line until a blank line clears it, and lines outside a section fall to classifyRight.
 * The instance carries this section state, so lines must be fed in display order with blanks
 * included.
 */
package com.renmevia.f3customizer.debug;

import com.renmevia.f3customizer.config.DebugOption;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
final class DebugLineClassifier {
    // Target section header seen on the right side; following lines belong to it until a blank line
    private DebugOption activeTargetSection;

    DebugOption classify(String line, DebugTextSide side) {
        // A null or blank line closes any open section and gets no option; this reset only happens
        // if callers pass blanks through here.
        if (line == null || line.isBlank()) {
            activeTargetSection = null;
            return null;
        }

        // Checks against trimmed are case-sensitive, while checks against lower ignore case.
        String trimmed = line.trim();
        String lower = trimmed.toLowerCase(Locale.ROOT);

        if (side == DebugTextSide.RIGHT) {
            // A new header replaces any open section, so a block header followed directly by a
            // fluid header switches to LOOKING_AT_FLUID.
            DebugOption target = classifyTargetSection(trimmed, lower);
            if (target != null) {
                return target;
            }
            // While a section is open, every non-header line inherits it, even one starting with
            // "cpu:", and is never matched below.
            if (activeTargetSection != null) {
                return activeTargetSection;
            }
            return classifyRight(lower);
        }
        // The left side keeps no section state, so header text there goes through classifyLeft
        // like any other line.
        return classifyLeft(trimmed, lower);
    }

    private DebugOption classifyTargetSection(String trimmed, String lower) {
        if (lower.startsWith("targeted block") || lower.startsWith("looking at block")) {
            activeTargetSection = DebugOption.LOOKING_AT_BLOCK;
            return activeTargetSection;
        }
        if (lower.startsWith("targeted fluid") || lower.startsWith("looking at fluid")) {
            activeTargetSection = DebugOption.LOOKING_AT_FLUID;
            return activeTargetSection;
        }
        if (lower.startsWith("targeted entity") || lower.startsWith("looking at entity")) {
            activeTargetSection = DebugOption.LOOKING_AT_ENTITY;
            return activeTargetSection;
        }
        return null;
    }

    /**
     * The first match wins, so order matters: help lines, which can name FPS, are taken first,
     * then any line containing " fps" becomes FPS before the later checks run. Unmatched lines
     * fall to OTHER rather than being dropped.
     */
    private DebugOption classifyLeft(String trimmed, String lower) {
        if (trimmed.startsWith("Minecraft ")) return DebugOption.GAME_VERSION;
        if (lower.startsWith("debug:") || lower.startsWith("for help:")) return DebugOption.HELP;
        // Any line containing " fps" stops here, so later checks never see it, even one that also
        // contains "chunk render".
        if (lower.contains(" fps") || lower.startsWith("fps:")) return DebugOption.FPS;

        if (trimmed.startsWith("C: ") || lower.contains("chunk render")) {
            return DebugOption.CHUNK_RENDER_STATS;
        }
        if (trimmed.startsWith("E: ") || lower.contains("entity render")) {
            return DebugOption.ENTITY_RENDER_STATS;
        }
        if (trimmed.startsWith("P: ") || lower.contains("particles:")) {
            return DebugOption.PARTICLE_RENDER_STATS;
        }
        // "serverchunkcache" is tested against lowered text, so it matches "ServerChunkCache"
        // written in any case.
        if (lower.contains("client chunk cache") || lower.contains("serverchunkcache")
                || lower.contains("chunk source")) {
            return DebugOption.CHUNK_SOURCE_STATS;
        }
        if (lower.startsWith("integrated server") || lower.startsWith("server tick")
                || lower.contains(" ms ticks")) {
            return DebugOption.SERVER_TICK_STATS;
        }

        if (lower.startsWith("dimension:")) return DebugOption.DIMENSION;
        if (trimmed.startsWith("XYZ:") || trimmed.startsWith("Block:") || trimmed.startsWith("Chunk:")) {
            return DebugOption.PLAYER_POSITION;
        }
        if (trimmed.startsWith("Facing:")) return DebugOption.FACING;
        // This is a substring test, so any line not matched above that has "light:" anywhere, such
        // as "Client Light:" or "Server Light:", counts here.
        if (lower.contains("light:")) return DebugOption.LIGHT_LEVELS;
        if (trimmed.startsWith("CH ") || trimmed.startsWith("SH ") || lower.contains("heightmap")) {
            return DebugOption.HEIGHTMAPS;
        }
        if (trimmed.startsWith("Biome:")) return DebugOption.BIOME;
        if (trimmed.startsWith("Local Difficulty:")) return DebugOption.LOCAL_DIFFICULTY;
        if (trimmed.startsWith("SC:") || lower.contains("spawn count")) {
            return DebugOption.ENTITY_SPAWN_COUNTS;
        }

        // "noise" is a bare prefix, so any line starting with it, colon or not, counts as chunk
        // generation.
        if (lower.startsWith("blending:") || lower.startsWith("noise") || lower.contains("chunk generation")) {
            return DebugOption.CHUNK_GENERATION_STATS;
        }

        return DebugOption.OTHER;
    }

    private DebugOption classifyRight(String lower) {
        // Right-side checks are all case-insensitive prefixes, and a system line with any other
        // leading word falls to OTHER.
        if (lower.startsWith("java:") || lower.startsWith("jvm:")) return DebugOption.SYSTEM_JAVA;
        if (lower.startsWith("mem:") || lower.startsWith("allocated:") || lower.startsWith("allocation rate:")) {
            return DebugOption.MEMORY;
        }
        if (lower.startsWith("cpu:")) return DebugOption.SYSTEM_CPU;
        if (lower.startsWith("display:")) return DebugOption.SYSTEM_DISPLAY;
        if (lower.startsWith("gpu:")) return DebugOption.SYSTEM_GPU;
        return DebugOption.OTHER;
    }
}
