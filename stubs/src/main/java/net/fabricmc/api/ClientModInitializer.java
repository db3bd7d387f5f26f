/* Stand-in for Fabric Loader's API (no registry reachable here serves it): the client entrypoint. */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
