/* Stand-in for Minecraft's text formatting (intermediary names): the colours the mod uses. */
package net.minecraft;

public enum class_124 {
    field_1054("yellow"),
    field_1080("grey"),
    field_1061("red");

    final String colourName;

    class_124(String colourName) {
        this.colourName = colourName;
    }
}
