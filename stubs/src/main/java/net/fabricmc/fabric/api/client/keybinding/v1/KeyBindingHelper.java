package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/**
 * Stand-in for Fabric API's key binding helper, which no registry serves here: a registered binding
 * receives the host's key presses.
 */
public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 binding) {
        class_304.registered.add(binding);
        return binding;
    }
}
