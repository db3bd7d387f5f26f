/* Stand-in for Minecraft's draw context (intermediary names): each call becomes a printed line. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each draw call as a printed text line instead of drawing, and ignores the text renderer
 * argument.
 */
public class class_332 {
    final List<String> lines = new ArrayList<>();

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        lines.add("text centred x=" + centerX + " y=" + y + " " + text.describe(color));
    }

    /** drawTextWithShadow */
    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        lines.add("text x=" + x + " y=" + y + " \"" + text + "\" " + String.format("#%06X", color & 0xFFFFFF));
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill x=%d y=%d to x=%d y=%d #%08X", x1, y1, x2, y2, color));
    }
}
