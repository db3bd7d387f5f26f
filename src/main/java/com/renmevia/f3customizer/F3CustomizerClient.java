/*
 * Client entry point: at client start it loads the saved settings through ConfigManager, then logs
 * a startup message through the shared logger named by MOD_ID.
 */
package com.renmevia.f3customizer;

import com.renmevia.f3customizer.config.ConfigManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class F3CustomizerClient implements ClientModInitializer {
    public static final String MOD_ID = "f3customizer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        ConfigManager.load();
        LOGGER.info("F3 Customizer Backport loaded. Open the Debug Options screen with F3 + F6.");
    }
}
