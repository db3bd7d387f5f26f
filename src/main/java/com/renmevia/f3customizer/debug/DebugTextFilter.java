/*
 * Builds a filtered copy of one side's debug text, keeping only the lines whose option is visible
 * under the current config and the given F3 state. Each call uses a new DebugLineClassifier and
 * feeds it every line in order, blanks included. A run of blanks collapses into one separator,
 * which is emitted only between two kept lines. Left-side lines holding both an FPS reading and "
 * GPU: " are split before classification.
 */
package com.renmevia.f3customizer.debug;

import com.renmevia.f3customizer.config.ConfigManager;
import com.renmevia.f3customizer.config.DebugOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class DebugTextFilter {
    private static final String GPU_MARKER = " GPU: ";

    private DebugTextFilter() {
    }

    public static List<String> filter(List<String> original, DebugTextSide side, boolean vanillaF3Visible) {
        if (original == null || original.isEmpty()) {
            // Null or empty input is returned as is, not copied.
            return original;
        }

        DebugLineClassifier classifier = new DebugLineClassifier();
        List<String> filtered = new ArrayList<>(original.size());
        boolean pendingBlank = false;

        for (String line : original) {
            if (line == null || line.isBlank()) {
                // Still classified so that an open looking-at section closes here.
                classifier.classify(line, side);
                if (!filtered.isEmpty()) {
                    pendingBlank = true;
                }
                continue;
            }

            // Tried before classify, so a combined line never reaches the classifier.
            if (side == DebugTextSide.LEFT && appendCombinedFpsAndGpuLine(filtered, line, vanillaF3Visible, pendingBlank)) {
                pendingBlank = false;
                continue;
            }

            DebugOption option = classifier.classify(line, side);
            if (option == null || !isVisible(option, vanillaF3Visible)) {
                continue;
            }

            if (pendingBlank && !filtered.isEmpty()) {
                filtered.add("");
            }
            pendingBlank = false;
            filtered.add(line);
        }

        return filtered;
    }

    // Splits a line carrying both FPS and GPU usage so each part follows its own option
    private static boolean appendCombinedFpsAndGpuLine(
            List<String> filtered,
            String line,
            boolean vanillaF3Visible,
            boolean pendingBlank
    ) {
        if (line.lastIndexOf(GPU_MARKER) < 0 || !line.toLowerCase(Locale.ROOT).contains(" fps")) {
            return false;
        }

        boolean showFps = isVisible(DebugOption.FPS, vanillaF3Visible);
        boolean showGpu = isVisible(DebugOption.GPU_UTILIZATION, vanillaF3Visible);
        // Returning true makes the caller drop the line instead of classifying it.
        if (!showFps && !showGpu) {
            return true;
        }

        if (pendingBlank && !filtered.isEmpty()) {
            filtered.add("");
        }

        // Example: for "60 fps GPU: 40%" with only GPU shown, markerIndex + 1 skips the marker's
        // leading space, leaving "GPU: 40%"; with only FPS shown, "60 fps" is kept.
        int markerIndex = line.lastIndexOf(GPU_MARKER);
        if (showFps && showGpu) {
            filtered.add(line);
        } else if (showFps) {
            filtered.add(line.substring(0, markerIndex));
        } else {
            filtered.add(line.substring(markerIndex + 1));
        }
        return true;
    }

    private static boolean isVisible(DebugOption option, boolean vanillaF3Visible) {
        return ConfigManager.get().get(option).shouldDisplay(vanillaF3Visible);
    }

}
