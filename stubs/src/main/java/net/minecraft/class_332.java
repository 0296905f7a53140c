package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's draw context, which no registry serves here: it records each draw in
 * draws for the host to read.
 */
public class class_332 {
    public final List<String> draws = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draws.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " " + color);
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        draws.add("text \"" + text + "\" " + x + "," + y + " " + color + (shadow ? " shadow" : ""));
    }
}
