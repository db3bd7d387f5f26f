/*
 * Runs each job of Jobs inside the launcher's game class loader, so the client classes and this
 * mod's classes there are the mixin-woven copies. Their statics, including the one client and
 * ConfigManager's config, carry over from job to job. A static temporary directory is the game
 * directory for all jobs; FabricLoader is loaded parent-first, so setting it here reaches the
 * woven copies. Jobs using xdotool drive the X window, and the others call the screen's methods
 * directly and check the text a tick prints.
 */
package com.renmevia.f3customizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmevia.f3customizer.config.ConfigManager;
import com.renmevia.f3customizer.config.DebugOption;
import com.renmevia.f3customizer.config.DisplayMode;
import com.renmevia.f3customizer.screen.DebugOptionsScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_340;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.lwjgl.glfw.GLFW;

/**
 * Each job as the game runs it: the Fabric stand-in's launcher loads the Minecraft stand-in with the
 * mixins woven in. Needs an X display (xvfb-run) and xdotool.
 */
class GameJobsTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void useTempGameDir() {
        // Runs once before any job, so every job and clientStart's config file share this one
        // directory.
        FabricLoader.getInstance().setGameDir(gameDir);
    }

    /** Runs the named job of Jobs in the launcher's class loader. */
    @ParameterizedTest
    @ValueSource(strings = {"clientStart", "leftText", "rightText", "alwaysEntries", "openWithF3AndF6", "setMode",
            "profiles", "scrolling", "close"})
    void job(String job) throws Throwable {
        // loadClass by name yields the game loader's own copy of Jobs, not this nested class, and
        // getMethod needs a public static no-argument method named after the value. Invocations
        // run in the listed order and share the woven statics, so a job sees whatever earlier ones
        // left unless client() resets it.
        try {
            Launcher.gameClassLoader().loadClass(Jobs.class.getName()).getMethod(job).invoke(null);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the job's own AssertionError or exception is what
            // JUnit reports.
            throw e.getCause();
        }
    }

    /** Loaded by the launcher's class loader, so the game classes here are the woven ones. */
    public static final class Jobs {
        /**
         * Created by the first client() call and reused by every later job in the same class
         * loader.
         */
        private static class_310 client;

        private static class_310 client(boolean f3Open) throws Exception {
            if (client == null) {
                client = new class_310(new class_340(null, null));
            }
            client.method_1507(null);
            // The profile is reset before method_53536 is read: alwaysEntries shows that an ALWAYS
            // mode alone makes it true, which would skew the comparison below.
            ConfigManager.get().applyDefaultProfile();
            if (client.debugHud.method_53536() != f3Open) {
                // An F3 release is sent only on a mismatch, to bring method_53536 to f3Open; a
                // state that already matches is left alone.
                client.keyboard.method_1466(client.window, GLFW.GLFW_KEY_F3, 0, GLFW.GLFW_RELEASE, 0);
            }
            return client;
        }

        private static class_437 optionsScreen() throws Exception {
            // Goes through client(false) first, so the options screen opens with the default
            // profile; its parent is null.
            client(false).method_1507(new DebugOptionsScreen(null));
            return client.field_1755;
        }

        private static Path configFile() {
            return FabricLoader.getInstance().getConfigDir().resolve("f3customizer.json");
        }

        /** Runs one tick and returns the frame it printed, if it differed from the last one. */
        private static String frame() {
            PrintStream out = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // Autoflush puts each println in the buffer before it is read.
            System.setOut(new PrintStream(printed, true));
            try {
                client.runTick();
            } finally {
                // Restoring in finally keeps a failing tick from leaving System.out captured for
                // later jobs.
                System.setOut(out);
            }
            return printed.toString();
        }

        private static void xdotool(String... keys) throws Exception {
            // --sync makes xdotool wait until the window found by name has focus before the keys
            // are sent.
            List<String> command = new ArrayList<>(List.of("xdotool", "search", "--name", "Minecraft stand-in", "windowfocus", "--sync"));
            command.addAll(List.of(keys));
            // A non-zero exit fails the job here instead of leaving later assertions to fail for
            // an unclear reason.
            assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
            // Ten ticks 50 ms apart, about half a second, give runTick time to handle the key
            // events before the caller asserts.
            for (int tick = 0; tick < 10; tick++) {
                Thread.sleep(50);
                client.runTick();
            }
        }

        public static void clientStart() throws Exception {
            Files.createDirectories(configFile().getParent());
            // FPS always and biome off both differ from the default profile, so the assertions
            // below prove startClientEntrypoints read this file.
            Files.writeString(configFile(), "{\"debug_screen_text\": {\"fps\": \"always\", \"biome\": \"off\"}}");
            Launcher.startClientEntrypoints();
            assertEquals(DisplayMode.ALWAYS, ConfigManager.get().get(DebugOption.FPS));
            assertEquals(DisplayMode.OFF, ConfigManager.get().get(DebugOption.BIOME));
        }

        public static void leftText() throws Exception {
            class_340 hud = client(true).debugHud;
            // FPS off with GPU_UTILIZATION in F3 keeps only the GPU half of the combined FPS line,
            // hence "GPU: 35%" second.
            ConfigManager.get().set(DebugOption.FPS, DisplayMode.OFF);
            ConfigManager.get().set(DebugOption.GPU_UTILIZATION, DisplayMode.IN_F3);
            List<String> left = hud.method_1835();
            assertEquals(List.of("Minecraft 1.20.4 (1.20.4/vanilla)", "GPU: 35%", "C: 412/15000 (s) D: 12, pC: 000, pU: 00, aB: 12"),
                    left.subList(0, 3));
            assertEquals(List.of("", "Debug: Pie [shift]: hidden", "For help: press F3 + Q"), left.subList(left.size() - 3, left.size()));
        }

        public static void rightText() throws Exception {
            class_340 hud = client(true).debugHud;
            // With looking-at-block off, the tail goes straight from the GPU line to the fluid
            // section, with no targeted block section.
            ConfigManager.get().set(DebugOption.SYSTEM_JAVA, DisplayMode.OFF);
            ConfigManager.get().set(DebugOption.LOOKING_AT_BLOCK, DisplayMode.OFF);
            List<String> right = hud.method_1839();
            assertEquals("Mem: 42% 812/1924MB", right.get(0));
            assertEquals(List.of("GPU: stand-in renderer", "", "Targeted Fluid: 12, 63, -4", "minecraft:empty", "",
                    "Targeted Entity", "minecraft:cow"), right.subList(right.size() - 7, right.size()));
        }

        public static void alwaysEntries() throws Exception {
            class_340 hud = client(false).debugHud;
            // The default profile has no ALWAYS entries, so method_53536 starts false; one ALWAYS
            // mode turns it true, and both lists then hold only that entry.
            assertFalse(hud.method_53536());
            ConfigManager.get().set(DebugOption.BIOME, DisplayMode.ALWAYS);
            assertTrue(hud.method_53536());
            assertEquals(List.of("Biome: minecraft:plains"), hud.method_1835());
            assertEquals(List.of(), hud.method_1839());
        }

        public static void openWithF3AndF6() throws Exception {
            client(false);
            // F6 alone opens nothing; F3 held with F6 opens the options screen, and repeating it
            // keeps the same instance rather than closing or replacing it.
            xdotool("key", "F6");
            assertNull(client.field_1755);
            xdotool("keydown", "F3", "key", "F6", "keyup", "F3");
            class_437 screen = assertInstanceOf(DebugOptionsScreen.class, client.field_1755);
            xdotool("keydown", "F3", "key", "F6", "keyup", "F3");
            assertSame(screen, client.field_1755);
        }

        public static void setMode() throws Exception {
            class_437 screen = optionsScreen();
            // The Always segment of the first row, biome
            screen.method_25402(350, 60, 0);
            assertEquals(DisplayMode.ALWAYS, ConfigManager.get().get(DebugOption.BIOME));
            // The file holds the new mode right after the click, so a change is saved without an
            // explicit save call.
            assertTrue(Files.readString(configFile()).contains("\"biome\": \"always\""));
            String frame = frame();
            // x=350 falls in the Always button's span 344 to 409 (x plus w 65) and y=60 in 58 to
            // 78; the In F3 button ends at 344.
            assertTrue(frame.contains("button x=344 y=58 w=65 h=20 \"Always\" yellow"), frame);
            assertTrue(frame.contains("button x=279 y=58 w=65 h=20 \"In F3\" grey"), frame);
            // The base screen's render already draws the background: once a frame.
            assertEquals(1, frame.split("#C0101010", -1).length - 1, frame);
        }

        public static void profiles() throws Exception {
            class_437 screen = optionsScreen();
            // The modes after this click match the performance profile in F3ConfigTest
            // (GPU_UTILIZATION in F3, BIOME off); the click at (50, 220) then gives back the
            // default profile's modes.
            screen.method_25402(200, 220, 0);
            assertEquals(DisplayMode.IN_F3, ConfigManager.get().get(DebugOption.GPU_UTILIZATION));
            assertEquals(DisplayMode.OFF, ConfigManager.get().get(DebugOption.BIOME));
            assertTrue(Files.readString(configFile()).contains("\"gpu_utilization\": \"in_f3\""));
            screen.method_25402(50, 220, 0);
            assertEquals(DisplayMode.OFF, ConfigManager.get().get(DebugOption.GPU_UTILIZATION));
            assertEquals(DisplayMode.IN_F3, ConfigManager.get().get(DebugOption.BIOME));
        }

        public static void scrolling() throws Exception {
            class_437 screen = optionsScreen();
            frame();
            // A -1 moves the list so chunk_generation_stats is the first row at y=64; after one +1
            // the list is back at biome, the top, so the second +1 returns false.
            assertTrue(screen.method_25401(100, 100, 0, -1));
            assertTrue(frame().contains("text x=12 y=64 \"chunk_generation_stats\""));
            assertTrue(screen.method_25401(100, 100, 0, 1));
            assertFalse(screen.method_25401(100, 100, 0, 1));
            assertTrue(frame().contains("text x=12 y=64 \"biome\""));

            // This click jumps the list to system_display; the drag from y=190 by -132 reaches
            // y=58 and brings biome back, and after method_25406 a further method_25403 returns
            // false and moves nothing.
            assertTrue(screen.method_25402(418, 190, 0));
            assertTrue(frame().contains("text x=12 y=64 \"system_display\""));
            assertTrue(screen.method_25403(418, 58, 0, 0, -132));
            assertTrue(screen.method_25406(418, 58, 0));
            assertFalse(screen.method_25403(418, 190, 0, 0, 132));
            assertTrue(frame().contains("text x=12 y=64 \"biome\""));
        }

        public static void close() throws Exception {
            class_437 parent = new class_437(class_2561.method_43471("parent")) {
            };
            client(false).method_1507(parent);
            client.method_1507(new DebugOptionsScreen(parent));
            // The file is deleted first, so its presence afterwards proves the click at (370, 220)
            // saved as well as returning to the parent.
            Files.deleteIfExists(configFile());
            client.field_1755.method_25402(370, 220, 0);
            assertSame(parent, client.field_1755);
            assertTrue(Files.exists(configFile()));

            client.method_1507(new DebugOptionsScreen(parent));
            // An Escape press fed to keyboard.method_1466 likewise returns to the parent.
            client.keyboard.method_1466(client.window, GLFW.GLFW_KEY_ESCAPE, 0, GLFW.GLFW_PRESS, 0);
            assertSame(parent, client.field_1755);
        }
    }
}
