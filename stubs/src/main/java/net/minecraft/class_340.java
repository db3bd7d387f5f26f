/*
 * Stand-in for Minecraft's debug HUD (intermediary names): the raw left and right lines come from
 * text files, by default the samples shipped in stubs/.
 */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_340 {
    /** The F3 toggle. */
    private boolean field_45988;
    private final List<String> leftText;
    private final List<String> rightText;

    public class_340(Path leftFile, Path rightFile) throws IOException {
        leftText = read(leftFile, "debug-left.txt");
        rightText = read(rightFile, "debug-right.txt");
    }

    private static List<String> read(Path file, String sample) throws IOException {
        if (file != null) {
            return Files.readAllLines(file);
        }
        try (InputStream in = class_340.class.getResourceAsStream("/" + sample)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        }
    }

    void toggleDebugHud() {
        field_45988 = !field_45988;
    }

    /** shouldShowDebugHud */
    public boolean method_53536() {
        return field_45988;
    }

    /** getLeftText */
    public List<String> method_1835() {
        return new ArrayList<>(leftText);
    }

    /** getRightText */
    public List<String> method_1839() {
        return new ArrayList<>(rightText);
    }
}
