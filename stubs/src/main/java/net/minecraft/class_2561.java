package net.minecraft;

/**
 * Stand-in for Minecraft's text, which no registry serves here.
 */
public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
