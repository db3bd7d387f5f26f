/*
 * Shows one row per DebugOption with three segment buttons for OFF, IN_F3 and ALWAYS, option ids
 * drawn as labels, and a scrollbar moved by wheel, click or drag. rebuildWidgets computes layout
 * fields that rendering and the mouse handlers read, and it creates only the buttons for rows
 * currently in view. Button presses write and save the config, while scroll changes only move
 * scrollOffset. Both just set rebuildRequested, and the tick override rebuilds the widgets so
 * highlights and visible rows catch up. Closing saves again and returns to the parent screen.
 */
package com.renmevia.f3customizer.screen;

import com.renmevia.f3customizer.config.ConfigManager;
import com.renmevia.f3customizer.config.DebugOption;
import com.renmevia.f3customizer.config.DisplayMode;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class DebugOptionsScreen extends class_437 {
    /**
     * Row order is the enum's declaration order, indexed by scrollOffset.
     */
    private static final List<DebugOption> OPTIONS = List.of(DebugOption.values());
    private static final int ROW_HEIGHT = 24;
    private static final int BUTTON_HEIGHT = 20;
    private static final int SEGMENT_WIDTH = 65;
    private static final int SCROLLBAR_WIDTH = 6;

    private final class_437 parent;
    private int scrollOffset;
    private int visibleRows;
    private int listTop;
    private int listBottom;
    private int labelX;
    private int controlsX;
    private int scrollbarX;
    /**
     * Deferred rebuild flag, so widgets are replaced on the next tick instead of inside a button
     * or mouse callback.
     */
    private boolean rebuildRequested;
    private boolean scrollbarDragging;

    public DebugOptionsScreen(class_437 parent) {
        super(class_2561.method_43471("f3customizer.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        rebuildWidgets();
    }

    private void rebuildWidgets() {
        // Earlier widgets are cleared first so repeated rebuilds do not stack buttons.
        method_37067();

        listTop = 58;
        // The list is at least 96 px tall, which is 4 rows; e.g. height 240 gives listBottom
        // max(154, 192) = 192 and visibleRows (192-58)/24 = 5.
        listBottom = Math.max(listTop + 96, this.field_22790 - 48);
        visibleRows = Math.max(4, (listBottom - listTop) / ROW_HEIGHT);
        // Clamped here because a resize can raise visibleRows and lower the maximum offset.
        clampScrollOffset();

        int centerX = this.field_22789 / 2;
        // Half width is held between 150 and 238; width 400 gives min(238, 188) = 188, so labelX =
        // 200-188 = 12.
        int contentHalfWidth = Math.min(238, Math.max(150, this.field_22789 / 2 - 12));
        labelX = centerX - contentHalfWidth;
        // The three segments span 195 px; width 400 gives min(218, 187) = 187, leaving 18 px at
        // the right edge.
        controlsX = Math.min(centerX + 18, this.field_22789 - (SEGMENT_WIDTH * 3) - 18);
        // Width 400 gives min(388, 394) = 388, keeping the bar 6 px inside the screen.
        scrollbarX = Math.min(this.field_22789 - SCROLLBAR_WIDTH - 6, controlsX + (SEGMENT_WIDTH * 3) + 12);

        int end = Math.min(OPTIONS.size(), scrollOffset + visibleRows);
        for (int index = scrollOffset; index < end; index++) {
            DebugOption option = OPTIONS.get(index);
            int row = index - scrollOffset;
            int y = listTop + row * ROW_HEIGHT;
            addModeButton(option, DisplayMode.OFF, controlsX, y);
            addModeButton(option, DisplayMode.IN_F3, controlsX + SEGMENT_WIDTH, y);
            addModeButton(option, DisplayMode.ALWAYS, controlsX + SEGMENT_WIDTH * 2, y);
        }

        addBottomButtons(centerX);
    }

    private void addBottomButtons(int centerX) {
        int bottomY = this.field_22790 - 28;
        int gap = 8;
        // Width 400 gives 376, profileWidth (376-82-16)/2 = 139 and startX 12, so Done ends at
        // 306+82 = 388.
        int availableWidth = Math.max(260, Math.min(500, this.field_22789 - 24));
        int doneWidth = 82;
        int profileWidth = (availableWidth - doneWidth - gap * 2) / 2;
        int startX = centerX - availableWidth / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43471("f3customizer.profile.default"), button -> {
            ConfigManager.get().applyDefaultProfile();
            ConfigManager.save();
            // A profile changes many options at once, so a rebuild is needed to refresh every
            // segment highlight.
            rebuildRequested = true;
        }).method_46434(startX, bottomY, profileWidth, BUTTON_HEIGHT).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("f3customizer.profile.performance"), button -> {
            ConfigManager.get().applyPerformanceProfile();
            ConfigManager.save();
            rebuildRequested = true;
        }).method_46434(startX + profileWidth + gap, bottomY, profileWidth, BUTTON_HEIGHT).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(startX + profileWidth * 2 + gap * 2, bottomY, doneWidth, BUTTON_HEIGHT).method_46431());
    }

    private void addModeButton(DebugOption option, DisplayMode mode, int x, int y) {
        // Only the segment matching the stored mode gets the first formatting; the others get the
        // second.
        boolean selected = ConfigManager.get().get(option) == mode;
        class_2561 label = class_2561.method_43471(mode.translationKey()).method_27692(selected ? class_124.field_1054 : class_124.field_1080);
        this.method_37063(class_4185.method_46430(label, pressed -> {
            ConfigManager.get().set(option, mode);
            // Saved on every press, not only when the screen closes.
            ConfigManager.save();
            rebuildRequested = true;
        }).method_46434(x, y, SEGMENT_WIDTH, BUTTON_HEIGHT).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        context.method_27534(this.field_22793, this.field_22785, centerX, 12, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("f3customizer.warning.line1").method_27692(class_124.field_1061), centerX, 27, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("f3customizer.warning.line2").method_27692(class_124.field_1061), centerX, 38, 0xFFFFFF);

        int end = Math.min(OPTIONS.size(), scrollOffset + visibleRows);
        for (int index = scrollOffset; index < end; index++) {
            int row = index - scrollOffset;
            // The +6 drops the text toward the middle of the 20 px buttons in each 24 px row.
            int y = listTop + row * ROW_HEIGHT + 6;
            context.method_25303(this.field_22793, OPTIONS.get(index).id(), labelX, y, 0xFFFFFF);
        }

        renderScrollBar(context);
    }

    private void renderScrollBar(class_332 context) {
        int trackHeight = Math.max(1, listBottom - listTop);
        context.method_25294(scrollbarX, listTop, scrollbarX + SCROLLBAR_WIDTH, listBottom, 0x80000000);

        // When every option fits, the whole track is drawn as the thumb and getThumbY is skipped,
        // since its divisor size-visibleRows would be zero or negative.
        if (OPTIONS.size() <= visibleRows) {
            context.method_25294(scrollbarX, listTop, scrollbarX + SCROLLBAR_WIDTH, listBottom, 0xFFA0A0A0);
            return;
        }

        // E.g. with track 134, 5 visible rows and 20 options the thumb is 134*5/20 = 33 px.
        int thumbHeight = getThumbHeight(trackHeight);
        int thumbY = getThumbY(trackHeight, thumbHeight);
        context.method_25294(scrollbarX, thumbY, scrollbarX + SCROLLBAR_WIDTH, thumbY + thumbHeight, 0xFFC0C0C0);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (mouseY >= listTop && mouseY <= listBottom && verticalAmount != 0.0) {
            int oldOffset = scrollOffset;
            // One row per wheel event regardless of its size; a positive amount moves toward
            // earlier rows.
            scrollOffset -= (int) Math.signum(verticalAmount);
            clampScrollOffset();
            // If clamping left the offset unchanged, the event falls through to super instead of
            // being consumed.
            if (oldOffset != scrollOffset) {
                rebuildRequested = true;
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The hit area is widened 2 px on each side, and dragging is only possible when the list
        // overflows.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && mouseX >= scrollbarX - 2 && mouseX <= scrollbarX + SCROLLBAR_WIDTH + 2
                && mouseY >= listTop && mouseY <= listBottom && OPTIONS.size() > visibleRows) {
            scrollbarDragging = true;
            updateScrollFromMouse(mouseY);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Drags only scroll after a press that started on the bar.
        if (scrollbarDragging && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            updateScrollFromMouse(mouseY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && scrollbarDragging) {
            scrollbarDragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    private void updateScrollFromMouse(double mouseY) {
        int trackHeight = Math.max(1, listBottom - listTop);
        int thumbHeight = getThumbHeight(trackHeight);
        int thumbTravel = Math.max(1, trackHeight - thumbHeight);
        // Centres the thumb on the cursor; with track 134, thumb 33 and travel 101, mouseY 125
        // gives (125-58-16.5)/101 = 0.5, and 15 hidden rows round 7.5 up to offset 8.
        double normalized = (mouseY - listTop - thumbHeight / 2.0) / thumbTravel;
        normalized = Math.max(0.0, Math.min(1.0, normalized));
        int maxOffset = Math.max(0, OPTIONS.size() - visibleRows);
        int newOffset = (int) Math.round(normalized * maxOffset);
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            rebuildRequested = true;
        }
    }

    private int getThumbHeight(int trackHeight) {
        // Integer proportion of visible rows to all rows, with an 18 px minimum.
        return Math.max(18, trackHeight * visibleRows / OPTIONS.size());
    }

    private int getThumbY(int trackHeight, int thumbHeight) {
        int maxOffset = OPTIONS.size() - visibleRows;
        int thumbTravel = trackHeight - thumbHeight;
        // E.g. offset 8, travel 101 and max offset 15 give 58 + 808/15 = 58 + 53 = 111.
        return listTop + (thumbTravel * scrollOffset) / maxOffset;
    }

    private void clampScrollOffset() {
        int maxOffset = Math.max(0, OPTIONS.size() - visibleRows);
        // With fewer options than rows the maximum is 0, so the offset is pinned to the top.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
    }

    @Override
    public void method_25393() {
        if (rebuildRequested) {
            // Cleared before rebuilding, so a request raised later gets its own rebuild on a
            // following tick.
            rebuildRequested = false;
            rebuildWidgets();
        }
        super.method_25393();
    }

    @Override
    public void method_25419() {
        ConfigManager.save();
        // The parent screen, which may be null, is only restored when field_22787 is set; the save
        // above happens either way.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
