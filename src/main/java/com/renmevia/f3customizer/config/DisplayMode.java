/*
 * Visibility modes for a debug-text group, each with a translation key: OFF never shows it, IN_F3
 * shows it only while the normal debug screen is open, and ALWAYS shows it regardless.
 */
package com.renmevia.f3customizer.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum DisplayMode {
    OFF("f3customizer.mode.off"),
    IN_F3("f3customizer.mode.in_f3"),
    ALWAYS("f3customizer.mode.always");

    private final String translationKey;

    DisplayMode(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }

    public boolean shouldDisplay(boolean vanillaF3Visible) {
        return this == ALWAYS || (this == IN_F3 && vanillaF3Visible);
    }
}
