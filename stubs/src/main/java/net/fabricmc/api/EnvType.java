/* Stand-in for Fabric Loader's API (no registry reachable here serves it). */
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
