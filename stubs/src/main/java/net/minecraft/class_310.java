package net.minecraft;

/**
 * Stand-in for Minecraft's client, which no registry serves here. The host sets the player and the
 * in-game HUD.
 */
public class class_310 {
    private static final class_310 instance = new class_310();

    public class_1657 field_1724;
    public class_329 field_1705;
    public class_327 field_1772 = new class_327();
    private final class_340 debug_hud = new class_340();

    public static class_310 method_1551() {
        return instance;
    }

    public class_340 method_53526() {
        return debug_hud;
    }
}
