/*
 * Hooks the return of three methods on the target class. The visibility check is forced to true
 * whenever the config reports always-visible entries. The left and right text lists are passed
 * through DebugTextFilter with the shadowed showDebugHud flag, so the filter sees whether the HUD
 * itself was toggled on. Each injector lists two method names so it can match either one.
 */
package com.renmevia.f3customizer.mixin;

import com.renmevia.f3customizer.config.ConfigManager;
import com.renmevia.f3customizer.debug.DebugTextFilter;
import com.renmevia.f3customizer.debug.DebugTextSide;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_340.class)
public abstract class DebugHudMixin {
    /**
     * Shadows the target instance's own flag rather than storing state here; the alias gives the
     * field's other name to match.
     */
    @Shadow(aliases = "field_45988", remap = false)
    private boolean showDebugHud;

    @Inject(method = {"shouldShowDebugHud()Z", "method_53536()Z"}, at = @At("RETURN"), cancellable = true, remap = false)
    private void f3customizer$showAlwaysEntries(CallbackInfoReturnable<Boolean> cir) {
        // ORing keeps the original answer: with vanilla false and always-visible entries
        // configured the result becomes true, and a true result is never turned off.
        cir.setReturnValue(cir.getReturnValue() || ConfigManager.get().hasAlwaysVisibleEntries());
    }

    @Inject(method = {"getLeftText()Ljava/util/List;", "method_1835()Ljava/util/List;"}, at = @At("RETURN"), cancellable = true, remap = false)
    private void f3customizer$filterLeftText(CallbackInfoReturnable<List<String>> cir) {
        // Replaces the list the original method built; the flag passed in is the real toggle
        // state, not the possibly forced visibility result.
        cir.setReturnValue(DebugTextFilter.filter(cir.getReturnValue(), DebugTextSide.LEFT, showDebugHud));
    }

    @Inject(method = {"getRightText()Ljava/util/List;", "method_1839()Ljava/util/List;"}, at = @At("RETURN"), cancellable = true, remap = false)
    private void f3customizer$filterRightText(CallbackInfoReturnable<List<String>> cir) {
        cir.setReturnValue(DebugTextFilter.filter(cir.getReturnValue(), DebugTextSide.RIGHT, showDebugHud));
    }
}
