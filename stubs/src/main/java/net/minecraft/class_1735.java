package net.minecraft;

/**
 * Stand-in for Minecraft's slot, which no registry serves here.
 */
public class class_1735 {
}
