/*
 * Stand-in for Minecraft's client main (no registry reachable here serves Minecraft). Options:
 * --leftText FILE and --rightText FILE give the raw debug lines (default: the samples in stubs/);
 * other arguments are ignored.
 */
package net.minecraft.client.main;

import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_340;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path left = null;
        Path right = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--leftText")) {
                left = Path.of(args[i + 1]);
            } else if (args[i].equals("--rightText")) {
                right = Path.of(args[i + 1]);
            }
        }
        new class_310(new class_340(left, right)).run();
    }
}
