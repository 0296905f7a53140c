/*
 * Runs the mod outside the game as a console demo and prints what each step leaves behind. It
 * starts both entrypoints, swaps in the mixin-shaped HUD, and adds a counter module and a HUD
 * listener. It then drives the shared client through join, key presses, ticks, frames and
 * disconnect. Every step goes through the static event objects and the single client MC, so the
 * order of steps in main is the order in which the mod sees them. It ends by printing the save
 * file that disconnect wrote to the working directory.
 */
package sellevik.bytemoduleapi.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import sellevik.bytemoduleapi.ByteModuleAPI;
import sellevik.bytemoduleapi.client.ByteModuleAPIClient;
import sellevik.bytemoduleapi.client.module.Module;
import sellevik.bytemoduleapi.client.module.ModuleManager;
import sellevik.bytemoduleapi.client.module.parameter.IntegerModuleParameter;
import sellevik.bytemoduleapi.client.rendering.RenderingManager;
import sellevik.bytemoduleapi.mixin.InGameHudInvoker;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

/**
 * Plays the host's part on the stand-ins of stubs/: the loader starts the entrypoints and applies
 * the mixin, the game fires its events; CounterModule and the hud listener are what another mod
 * would write.
 */
public class ExampleHost {
    /**
     * The one client instance; main sets its HUD and player fields, and each event below passes
     * this same object as its client argument.
     */
    static final class_310 MC = class_310.method_1551();

    /** The in-game HUD as Mixin leaves it once InGameHudInvoker is applied. */
    static class Hud extends class_329 implements InGameHudInvoker {
        @Override
        public void invokeRenderHotbarItem(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed) {
            // Forwards to the protected hotbar-item draw, which records an "item ..." line in the
            // draw context.
            renderHotbarItem(context, x, y, tickCounter, player, stack, seed);
        }
    }

    /** Bound to K; counts its ticks by its "step" setting. */
    static class CounterModule extends Module {
        int count;

        CounterModule() {
            // The second argument is the key code of the module's binding, which is why
            // class_304.press(GLFW_KEY_K) below reaches this module.
            super(class_2960.method_60654("example:counter"), GLFW.GLFW_KEY_K);
        }

        @Override
        public void defaultSettings() {
            // onTick reads this entry back by name and casts its value to Integer, so the name and
            // type here must match that read.
            settings.put("step", new IntegerModuleParameter(1));
        }

        @Override
        public void onTick() {
            // Runs only on ticks where the module is active and a player is set, so count stops
            // rising once the player is cleared after disconnect.
            count += (Integer) getParameter("step").getValue();
        }
    }

    public static void main(String[] args) throws IOException {
        // Main entrypoint first, then client, in the order Fabric Loader runs them.
        new ByteModuleAPI().onInitialize();
        new ByteModuleAPIClient().onInitializeClient();
        // Set before any frame; the item-stack draw in the listener comes out through this Hud's
        // hotbar-item draw.
        MC.field_1705 = new Hud();

        CounterModule counter = new CounterModule();
        ModuleManager.addModule(counter);
        // This callback runs once CLIENT_STARTED fires below, and by then the HUD event it looks
        // up by key exists, as RenderingTest checks.
        RenderingManager.EVENT_LISTENER_REGISTRATION.register(() -> RenderingManager.getRenderingEvent(RenderingManager.hud_event_key).register(context -> {
            // Width and height, not a second corner: this records "fill 10,40 30,48" with the
            // color as the signed int -16711936.
            context.renderRectangle(10, 40, 20, 8, 0xFF00FF00);
            context.renderText(class_2561.method_43470("counter: " + counter.count), 10, 50, 0xFFFFFF, false);
            context.renderItemStack(new class_1799(class_2960.method_60654("diamond"), 3), 10, 60);
        }));

        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(MC);
        // Modules tick only while field_1724 is non-null, so the player is set before joining and
        // ticking.
        MC.field_1724 = new class_1657();
        // Join restores saved module state from 8bithack.txt, when that file exists, before the
        // modules' onJoin runs.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, MC);
        System.out.println("joined: counter enabled=" + counter.isEnabled());
        frame("hud");

        System.out.println("press K");
        // The press is only queued; the module toggles when the next tick ends, so the change
        // shows in tick()'s printout.
        class_304.press(GLFW.GLFW_KEY_K);
        tick(counter, 3);

        System.out.println("press `");
        // The grave-accent key toggles the debug module; while it is on, frames draw the debug
        // overlay instead of the counter listener.
        class_304.press(GLFW.GLFW_KEY_GRAVE_ACCENT);
        tick(counter, 1);
        frame("debug");
        // With F3 shown the HUD listeners do not run, so this frame prints an empty list.
        MC.method_53526().shown = true;
        frame("F3 shown");
        MC.method_53526().shown = false;
        System.out.println("press `");
        class_304.press(GLFW.GLFW_KEY_GRAVE_ACCENT);
        tick(counter, 1);
        frame("hud");

        // Disconnect writes module state to 8bithack.txt, which the last line prints; clearing the
        // player afterwards keeps the final tick from changing count.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, MC);
        MC.field_1724 = null;
        tick(counter, 1);
        System.out.println("8bithack.txt:\n" + Files.readString(Path.of("8bithack.txt")));
    }

    static void frame(String label) {
        // A fresh draw context each frame, so draws lists only this frame's calls.
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        System.out.println("frame (" + label + "): " + context.draws);
    }

    static void tick(CounterModule counter, int ticks) {
        for (int i = 0; i < ticks; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(MC);
            System.out.println("tick: counter enabled=" + counter.isEnabled() + ", player=" + (MC.field_1724 != null) + ", count=" + counter.count);
        }
    }
}
