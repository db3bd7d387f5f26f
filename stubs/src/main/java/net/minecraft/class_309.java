/* Stand-in for Minecraft's keyboard handler (intermediary names). */
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    /** onKey: keys go to an open screen (Escape closes it); otherwise releasing F3 toggles the debug HUD. */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_PRESS) {
                screen.method_25419();
            }
        } else if (key == GLFW.GLFW_KEY_F3 && action == GLFW.GLFW_RELEASE) {
            client.debugHud.toggleDebugHud();
        }
    }
}
