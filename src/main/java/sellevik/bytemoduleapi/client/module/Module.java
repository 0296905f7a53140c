/*
 * Base class for a toggleable client module with an identifier, translation keys derived from that
 * identifier, a key binding, enabled and paused flags and a map of named parameters. Each
 * constructor registers the key binding and an end-of-tick listener that calls toggle for as long
 * as method_1436 on the binding returns true. It then calls defaultSettings so subclasses can fill
 * the parameter map. A module is active only when enabled and not paused; ModuleManager ticks only
 * active modules, and it saves isEnabled together with the parameter values.
 */
package sellevik.bytemoduleapi.client.module;

import java.util.HashMap;

import sellevik.bytemoduleapi.client.module.parameter.ModuleParameter;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class Module {

    private final class_2960 id;
    private final String translation_key;
    private final String desc_translation_key;

    private final class_304 key_binding;
    private boolean enabled; // false = off, true = on
    private boolean paused; // false = active, true = paused

    /**
     * Keyed by parameter name; ModuleManager reads this map directly when saving, and read_V1 adds
     * StringModuleParameter entries for names it does not recognise.
     */
    protected HashMap<String, ModuleParameter<?>> settings;

    public Module(class_2960 id, int key) {
            this.id = id;
            translation_key = id.method_42093("module");
            desc_translation_key = id.method_48747("module", "desc");

            key_binding = new class_304(id.method_48747("module", "key"),
                    class_3675.class_307.field_1668,
                    key,
                    ModuleManager.module_category);

            KeyBindingHelper.registerKeyBinding(key_binding);

            enabled = false;
            paused = false;

            // Example: if method_1436 returns true twice in one tick, toggle runs twice and the
            // module ends in the state it started in.
            ClientTickEvents.END_CLIENT_TICK.register(client -> {
                while (key_binding.method_1436()) {
                    toggle();
                }
            });

            settings = new HashMap<>();

            // Runs from the superclass constructor, after settings exists but before any subclass
            // constructor body or field initializer, so an override cannot rely on subclass
            // fields.
            defaultSettings();
    }

    /**
     * Same setup as the constructor above, but with GLFW_KEY_UNKNOWN, so the binding starts with
     * no key.
     */
    public Module(class_2960 id) {
            this.id = id;
            translation_key = id.method_42093("module");
            desc_translation_key = id.method_48747("module", "desc");

            // no key bound
            key_binding = new class_304(id.method_48747("module", "key"),
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_UNKNOWN,
                    ModuleManager.module_category);

            KeyBindingHelper.registerKeyBinding(key_binding);

            enabled = false;
            paused = false;

            ClientTickEvents.END_CLIENT_TICK.register(client -> {
                while (key_binding.method_1436()) {
                    toggle();
                }
            });

            settings = new HashMap<>();

            defaultSettings();
    }

    /**
     * Flips enabled and calls the matching hook; paused is not consulted, so a paused module still
     * receives onEnable and onDisable.
     */
    public void toggle() {
        enabled = !enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    /**
     * The hook runs even when the flag already had this value, so calling enable twice runs
     * onEnable twice.
     */
    public void enable() {
        enabled = true;
        onEnable();
    }

    public void disable() {
        enabled = false;
        onDisable();
    }

    /**
     * enabled is left unchanged; pausing only makes isActive false, which stops onTick calls from
     * ModuleManager.
     */
    public void pause() {
        paused = true;
    }

    public void unpause() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    // override this to react to the module being enabled
    public void onEnable() {
    }

    // override this to react to the module being disabled
    public void onDisable() {
    }

    // override this to perform ticking tasks
    public void onTick() {
    }

    // override this to set default settings, called from the constructor
    public void defaultSettings() {

    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Example: enabled true and paused true gives false, so ModuleManager.onTick skips the module
     * and the HUD callback treats the debug module as off.
     */
    public boolean isActive() {
        return enabled && !paused;
    }

    public class_2960 getId() {
        return id;
    }

    public String getTranslationKey() {
        return translation_key;
    }

    public String getDescriptionTranslationKey() {
        return desc_translation_key;
    }

    /**
     * Called by ModuleManager for every registered module, whatever its enabled or paused state.
     */
    public void onDisconnect() {
    }

    public void onJoin() {
    }

    /**
     * Returns null for a name missing from settings; read_V0 skips such names, and read_V1 stores
     * them as a new string parameter.
     */
    public ModuleParameter<?> getParameter(String p) {
        return settings.get(p);
    }
}
