/*
 * Stand-in for Minecraft's client (intermediary names): a real GLFW window without a renderer.
 * Keys go to the keyboard handler, the mouse to the open screen (GUI scale 2, so a screen is
 * 427x240 and GUI x, y is window pixel 2x, 2y); 20 ticks a second run the queued tasks and the
 * screen's tick, and each frame that differs from the last one printed goes to standard output.
 */
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public class class_310 {
    private static final int GUI_SCALE = 2;
    private static class_310 instance;
    /** The open screen, or null in game. */
    public class_437 field_1755;
    public final class_340 debugHud;
    public final class_309 keyboard = new class_309(this);
    public final long window;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private double mouseX;
    private double mouseY;
    private boolean leftButtonDown;
    private String lastFrame;

    public class_310(class_340 debugHud) {
        instance = this;
        this.debugHud = debugHud;
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: is there an X display (xvfb-run)?");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        window = GLFW.glfwCreateWindow(854, 480, "Minecraft stand-in", 0, 0);
        GLFW.glfwSetKeyCallback(window, keyboard::method_1466);
        GLFW.glfwSetCursorPosCallback(window, (handle, x, y) -> {
            double deltaX = x / GUI_SCALE - mouseX;
            double deltaY = y / GUI_SCALE - mouseY;
            mouseX = x / GUI_SCALE;
            mouseY = y / GUI_SCALE;
            if (leftButtonDown && field_1755 != null) {
                field_1755.method_25403(mouseX, mouseY, GLFW.GLFW_MOUSE_BUTTON_LEFT, deltaX, deltaY);
            }
        });
        GLFW.glfwSetMouseButtonCallback(window, (handle, button, action, mods) -> {
            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                leftButtonDown = action == GLFW.GLFW_PRESS;
            }
            if (field_1755 == null) {
                return;
            }
            if (action == GLFW.GLFW_PRESS) {
                field_1755.method_25402(mouseX, mouseY, button);
            } else {
                field_1755.method_25406(mouseX, mouseY, button);
            }
        });
        GLFW.glfwSetScrollCallback(window, (handle, x, y) -> {
            if (field_1755 != null) {
                field_1755.method_25401(mouseX, mouseY, x, y);
            }
        });
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** Queues a task for the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** setScreen: null returns to the game. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 854 / GUI_SCALE, 480 / GUI_SCALE);
        }
    }

    /** Runs 20 ticks a second until the window closes. */
    public void run() throws InterruptedException {
        while (!GLFW.glfwWindowShouldClose(window)) {
            runTick();
            Thread.sleep(50);
        }
        GLFW.glfwTerminate();
    }

    /** One tick: input events, queued tasks, the screen's tick, then the frame. */
    public void runTick() {
        GLFW.glfwPollEvents();
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        class_332 context = new class_332();
        if (debugHud.method_53536()) {
            debugHud.method_1835().forEach(line -> context.lines.add("left: " + line));
            debugHud.method_1839().forEach(line -> context.lines.add("right: " + line));
        } else {
            context.lines.add("debug HUD hidden");
        }
        if (field_1755 != null) {
            field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0);
        }
        String frame = String.join("\n", context.lines);
        if (!frame.equals(lastFrame)) {
            lastFrame = frame;
            System.out.println("=== frame ===\n" + frame);
        }
    }
}
