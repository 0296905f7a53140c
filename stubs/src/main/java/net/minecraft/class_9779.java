package net.minecraft;

/**
 * Stand-in for Minecraft's render tick counter, which no registry serves here.
 */
public class class_9779 {
}
