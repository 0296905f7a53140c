package net.minecraft;

/**
 * Stand-in for Minecraft's game version, which no registry serves here.
 */
public record class_3797(String comp_4025) {
    public static final class_3797 field_25319 = new class_3797("1.21.8");
}
