/*
 * Checks each key event at the head of the target key handler and opens DebugOptionsScreen when F6
 * is pressed while F3 is held. The screen open at that moment becomes the new screen's parent, and
 * the original handling of that F6 press is cancelled.
 */
package com.renmevia.f3customizer.mixin;

import com.renmevia.f3customizer.screen.DebugOptionsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public abstract class KeyboardMixin {
    @Inject(method = {"onKey(JIIII)V", "method_1466(JIIII)V"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void f3customizer$openDebugOptions(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // Only react to F6 being pressed while F3 is held down
        if (action != GLFW.GLFW_PRESS || key != GLFW.GLFW_KEY_F6) {
            return;
        }

        // The handler only receives the F6 event, so the F3 state is polled directly from GLFW for
        // the same window.
        if (GLFW.glfwGetKey(window, GLFW.GLFW_KEY_F3) != GLFW.GLFW_PRESS) {
            return;
        }

        class_310 client = class_310.method_1551();
        // May be null when no screen is open; the instanceof check below is then simply false.
        class_437 parent = client.field_1755;
        // Repeating the combination while the options screen is already open does nothing, and the
        // event is left uncancelled.
        if (parent instanceof DebugOptionsScreen) {
            return;
        }

        // The screen switch is handed to client.execute rather than done inline, and cancelling
        // keeps the rest of the handler from also acting on this F6 press.
        client.execute(() -> client.method_1507(new DebugOptionsScreen(parent)));
        ci.cancel();
    }
}
