package net.minecraft;

/**
 * Stand-in for Minecraft's player, which no registry serves here.
 */
public class class_1657 {
}
