package net.minecraft;

/**
 * Stand-in for Minecraft's in-game HUD, which no registry serves here.
 */
public class class_329 {
    protected void renderHotbarItem(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed) {
        context.draws.add("item " + stack + " " + x + "," + y + " seed " + seed + " " + player);
    }
}
