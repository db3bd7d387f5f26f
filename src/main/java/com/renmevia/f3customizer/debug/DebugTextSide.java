/*
 * Which column of the debug screen a batch of lines comes from.
 */
package com.renmevia.f3customizer.debug;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum DebugTextSide {
    LEFT,
    RIGHT
}
