package net.minecraft;

/**
 * Stand-in for Minecraft's text renderer, which no registry serves here.
 */
public class class_327 {
}
