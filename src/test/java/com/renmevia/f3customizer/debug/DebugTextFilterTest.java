/*
 * Checks DebugTextFilter.filter against the modes in ConfigManager's shared config, reset to the
 * default profile before each test. It covers which option each left or right line belongs to, how
 * blank lines are tidied, and how multi-line sections and the combined FPS line are handled.
 */
package com.renmevia.f3customizer.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.renmevia.f3customizer.config.ConfigManager;
import com.renmevia.f3customizer.config.DebugOption;
import com.renmevia.f3customizer.config.DisplayMode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DebugTextFilterTest {
    @BeforeEach
    void defaultProfile() {
        ConfigManager.get().applyDefaultProfile();
    }

    private static void set(DebugOption option, DisplayMode mode) {
        ConfigManager.get().set(option, mode);
    }

    @Test
    void blankRunsCollapseAndBlanksAtTheEdgesDrop() {
        // SERVER_TICK_STATS is off in the default profile.
        List<String> lines = List.of("", "Minecraft 1.20.4", "", "", "Integrated server @ 8 ms ticks", "",
                "Biome: minecraft:plains", "");
        // Trace: the server line goes, leaving "", version, "", "", "", biome, ""; the run of
        // three blanks becomes one and the blanks at both ends drop, giving three lines.
        assertEquals(List.of("Minecraft 1.20.4", "", "Biome: minecraft:plains"), DebugTextFilter.filter(lines, DebugTextSide.LEFT, true));
        // With false and no ALWAYS entries in the default profile, nothing is kept; a null list
        // comes back as null.
        assertEquals(List.of(), DebugTextFilter.filter(lines, DebugTextSide.LEFT, false));
        assertNull(DebugTextFilter.filter(null, DebugTextSide.LEFT, true));
    }

    @Test
    void combinedFpsAndGpuLineIsSplitBetweenBothOptions() {
        List<String> lines = List.of("60 fps T: 120 GPU: 35%");
        // The line is cut before "GPU:" into an FPS half and a GPU half, each kept by its own
        // option; GPU_UTILIZATION is off by default, so at first only the FPS half survives.
        assertEquals(List.of("60 fps T: 120"), DebugTextFilter.filter(lines, DebugTextSide.LEFT, true));
        set(DebugOption.GPU_UTILIZATION, DisplayMode.IN_F3);
        assertEquals(lines, DebugTextFilter.filter(lines, DebugTextSide.LEFT, true));
        set(DebugOption.FPS, DisplayMode.OFF);
        assertEquals(List.of("GPU: 35%"), DebugTextFilter.filter(lines, DebugTextSide.LEFT, true));
        set(DebugOption.GPU_UTILIZATION, DisplayMode.OFF);
        assertEquals(List.of(), DebugTextFilter.filter(lines, DebugTextSide.LEFT, true));
        // The right side never splits: there the line is OTHER.
        assertEquals(lines, DebugTextFilter.filter(lines, DebugTextSide.RIGHT, true));
    }

    @Test
    void targetSectionsRunUntilABlankLine() {
        set(DebugOption.LOOKING_AT_BLOCK, DisplayMode.OFF);
        List<String> lines = List.of("Targeted Block: 1, 2, 3", "minecraft:stone", "Java: 17", "",
                "Looking at fluid: 1, 2, 3", "minecraft:water", "", "minecraft:cow");
        // The block header drops the lines after it up to the blank, even "Java: 17"; the fluid
        // section is kept, and "minecraft:cow" after the blank is judged on its own.
        assertEquals(List.of("Looking at fluid: 1, 2, 3", "minecraft:water", "", "minecraft:cow"),
                DebugTextFilter.filter(lines, DebugTextSide.RIGHT, true));
    }

    @Test
    void eachLineFollowsTheFirstOptionItMatches() {
        // Map.ofEntries because this table has eleven pairs, one more than Map.of takes.
        // Lower-case "c:" is OTHER while "C: " is chunk render stats, and the help line containing
        // "FPS" still belongs to HELP.
        Map<String, DebugOption> left = Map.ofEntries(
                Map.entry("Minecraft 1.20.4 (vanilla)", DebugOption.GAME_VERSION),
                Map.entry("Debug: Pie [shift]: hidden FPS + TPS", DebugOption.HELP),
                Map.entry("C: 412/15000 (s) D: 12", DebugOption.CHUNK_RENDER_STATS),
                Map.entry("Client Chunk Cache: 961, 625", DebugOption.CHUNK_SOURCE_STATS),
                Map.entry("Integrated server @ 8 ms ticks", DebugOption.SERVER_TICK_STATS),
                Map.entry("Chunk: 12 0 12 in 0 4 -1", DebugOption.PLAYER_POSITION),
                Map.entry("Client Light: 15 (15 sky, 0 block)", DebugOption.LIGHT_LEVELS),
                Map.entry("SC: 7, M: 6, C: 0", DebugOption.ENTITY_SPAWN_COUNTS),
                Map.entry("Noise router: T: 0.2", DebugOption.CHUNK_GENERATION_STATS),
                Map.entry("For help: press F3 + Q", DebugOption.HELP),
                Map.entry("c: lower-case prefix", DebugOption.OTHER));
        Map<String, DebugOption> right = Map.of(
                "Allocation rate: 24MB /s", DebugOption.MEMORY,
                "CPU: 8x", DebugOption.SYSTEM_CPU,
                "Display: 854x480", DebugOption.SYSTEM_DISPLAY,
                "GPU: renderer", DebugOption.SYSTEM_GPU,
                "Targeted Entity", DebugOption.LOOKING_AT_ENTITY,
                "Biome: minecraft:plains", DebugOption.OTHER);
        // Each line must survive with only its option IN_F3 and vanish once that option is OFF,
        // which pins every line to exactly that option.
        for (DebugTextSide side : DebugTextSide.values()) {
            (side == DebugTextSide.LEFT ? left : right).forEach((line, option) -> {
                for (DebugOption each : DebugOption.values()) {
                    set(each, each == option ? DisplayMode.IN_F3 : DisplayMode.OFF);
                }
                assertEquals(List.of(line), DebugTextFilter.filter(List.of(line), side, true), line);
                set(option, DisplayMode.OFF);
                assertEquals(List.of(), DebugTextFilter.filter(List.of(line), side, true), line);
            });
        }
    }
}
