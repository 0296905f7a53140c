package net.minecraft;

/**
 * Stand-in for Minecraft's debug HUD (F3), which no registry serves here; the host switches it.
 */
public class class_340 {
    public boolean shown;

    public boolean method_53536() {
        return shown;
    }
}
