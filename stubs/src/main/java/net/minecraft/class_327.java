/* Stand-in for Minecraft's text renderer: the printed frames need no font. */
package net.minecraft;

public class class_327 {
}
