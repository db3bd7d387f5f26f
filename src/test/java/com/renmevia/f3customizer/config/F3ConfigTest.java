/*
 * Covers F3Config on its own: the two profiles, the hasAlwaysVisibleEntries flag, and how fromJson
 * treats keys and values it cannot use.
 */
package com.renmevia.f3customizer.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class F3ConfigTest {
    private static F3Config fromJson(String json) {
        return F3Config.fromJson(JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    void profilesSetTheirEntriesInF3AndEverythingElseOff() {
        F3Config config = new F3Config();
        assertEquals(DisplayMode.IN_F3, config.get(DebugOption.BIOME));
        assertEquals(DisplayMode.OFF, config.get(DebugOption.GPU_UTILIZATION));

        // GAME_VERSION, in F3 by default, is set ALWAYS first, so the performance profile is seen
        // turning off an entry outside it and clearing the always flag; applyDefaultProfile then
        // restores IN_F3 for it and OFF for SERVER_TICK_STATS.
        config.set(DebugOption.GAME_VERSION, DisplayMode.ALWAYS);
        config.applyPerformanceProfile();
        assertEquals(DisplayMode.IN_F3, config.get(DebugOption.GPU_UTILIZATION));
        assertEquals(DisplayMode.IN_F3, config.get(DebugOption.SERVER_TICK_STATS));
        assertEquals(DisplayMode.OFF, config.get(DebugOption.BIOME));
        assertEquals(DisplayMode.OFF, config.get(DebugOption.GAME_VERSION));
        assertFalse(config.hasAlwaysVisibleEntries());

        config.applyDefaultProfile();
        assertEquals(DisplayMode.IN_F3, config.get(DebugOption.GAME_VERSION));
        assertEquals(DisplayMode.OFF, config.get(DebugOption.SERVER_TICK_STATS));
    }

    @Test
    void alwaysFlagFollowsSetAndFromJson() {
        F3Config config = new F3Config();
        // The flag follows each set: one ALWAYS entry raises it, and setting that entry OFF lowers
        // it again.
        config.set(DebugOption.FPS, DisplayMode.ALWAYS);
        assertTrue(config.hasAlwaysVisibleEntries());
        config.set(DebugOption.FPS, DisplayMode.OFF);
        assertFalse(config.hasAlwaysVisibleEntries());

        assertTrue(fromJson("{\"debug_screen_text\": {\"fps\": \"always\"}}").hasAlwaysVisibleEntries());
    }

    @Test
    void fromJsonSkipsUnknownKeysAndKeepsTheDefaultForBadValues() {
        // Unknown keys are skipped; "sometimes", the number 3 and an object keep the IN_F3
        // default; "off" applies, and upper-case "ALWAYS" under other_debug_text gives OTHER the
        // ALWAYS mode.
        F3Config config = fromJson("{\"debug_screen_text\": {\"unknown\": \"always\", \"biome\": \"sometimes\","
                + " \"fps\": 3, \"memory\": {\"mode\": \"off\"}, \"help\": \"off\", \"other_debug_text\": \"ALWAYS\"}}");
        assertEquals(DisplayMode.IN_F3, config.get(DebugOption.BIOME));
        assertEquals(DisplayMode.IN_F3, config.get(DebugOption.FPS));
        assertEquals(DisplayMode.IN_F3, config.get(DebugOption.MEMORY));
        assertEquals(DisplayMode.OFF, config.get(DebugOption.HELP));
        assertEquals(DisplayMode.ALWAYS, config.get(DebugOption.OTHER));

        // A debug_screen_text array instead of an object leaves every default and throws nothing.
        assertEquals(DisplayMode.IN_F3, fromJson("{\"debug_screen_text\": [\"fps\"]}").get(DebugOption.BIOME));
    }
}
