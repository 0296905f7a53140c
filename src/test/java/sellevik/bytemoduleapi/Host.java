/*
 * Shared base for the JUnit tests. Its static state lives for the whole JVM, so both test classes
 * see one started client and one set of registered modules, events and key bindings. Tests drive
 * the mod only through event invokers and key presses, as the game would, using the helpers here.
 * start reads the entrypoint class names from the shipped fabric.mod.json, so the tests fail if
 * that file names other classes.
 */
package sellevik.bytemoduleapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import sellevik.bytemoduleapi.client.module.DebugModule;
import sellevik.bytemoduleapi.client.module.Module;
import sellevik.bytemoduleapi.client.module.parameter.IntegerModuleParameter;
import sellevik.bytemoduleapi.client.rendering.RenderingManager;
import sellevik.bytemoduleapi.client.rendering.context.RenderingContext;
import sellevik.bytemoduleapi.mixin.InGameHudInvoker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Plays the host's part once per test JVM: starts the entrypoints that fabric.mod.json names,
 * applies the mixin, registers another mod's listeners and fires CLIENT_STARTED. Before each test
 * it puts the shared client back: a player, no F3, debug module off, no save file.
 */
public abstract class Host {
    /**
     * Same object the mod reaches through method_1551, so field changes made here are what it
     * sees.
     */
    static final class_310 MC = class_310.method_1551();
    /**
     * A relative path, so the save file lives in the working directory of the test run.
     */
    static final Path save_file = Path.of("8bithack.txt");
    /**
     * Filled by the two registration callbacks in start; RenderingTest expects "first" then
     * "second".
     */
    static final List<String> registration_order = new ArrayList<>();
    /**
     * Doubles as the started flag: non-null means start already ran in this JVM.
     */
    static String fabric_mod_json;
    /**
     * What onInitialize printed to System.err, kept for RenderingTest's log check.
     */
    static String init_log;
    /**
     * The context last handed to the HUD listener, so a test can compare its draw context with the
     * frame's.
     */
    static RenderingContext last_context;

    @BeforeAll
    static void start() throws Exception {
        // @BeforeAll runs once per test class, so without this guard the second class would
        // initialize the mod again and register every listener twice.
        if (fabric_mod_json != null) return;
        fabric_mod_json = read("fabric.mod.json");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is captured only around onInitialize and put back right after, so later
        // output still reaches the console.
        System.setErr(new PrintStream(log, true));
        ((ModInitializer) create(first(fabric_mod_json, "main"))).onInitialize();
        System.setErr(err);
        init_log = log.toString();
        ((ClientModInitializer) create(first(fabric_mod_json, "client"))).onInitializeClient();
        // Set before CLIENT_STARTED and any frame, so item draws can reach the hotbar-item draw.
        MC.field_1705 = new Hud();
        // Two callbacks, to check that they run in the order registered; the second also adds the
        // HUD listener that every frame test relies on.
        RenderingManager.EVENT_LISTENER_REGISTRATION.register(() -> registration_order.add("first"));
        RenderingManager.EVENT_LISTENER_REGISTRATION.register(() -> {
            registration_order.add("second");
            RenderingManager.getRenderingEvent(RenderingManager.hud_event_key).register(context -> {
                last_context = context;
                // Width 5 and height 8 from 10,20 are recorded as "fill 10,20 15,28 1".
                context.renderRectangle(10, 20, 5, 8, 1);
                context.renderText(class_2561.method_43470("hud"), 1, 2, 3, false);
                context.renderItemStack(new class_1799(class_2960.method_60654("diamond"), 2), 30, 40);
            });
        });
        // Fired only after both callbacks are registered, so both of them run.
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(MC);
    }

    @BeforeEach
    void reset() throws IOException {
        // A fresh player each test, so a test that clears it to stop ticking does not leak into
        // the next one.
        MC.field_1724 = new class_1657();
        MC.method_53526().shown = false;
        // A test may leave the debug module on, and it would replace the HUD draws in the next
        // test.
        if (DebugModule.INSTANCE.isEnabled()) DebugModule.INSTANCE.disable();
        // No save file at the start, so join in one test never reads state written by another.
        Files.deleteIfExists(save_file);
    }

    /** The in-game HUD as Mixin leaves it once InGameHudInvoker is applied. */
    static class Hud extends class_329 implements InGameHudInvoker {
        @Override
        public void invokeRenderHotbarItem(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed) {
            renderHotbarItem(context, x, y, tickCounter, player, stack, seed);
        }
    }

    /** Records its hooks in calls; one "level" setting. */
    static class Probe extends Module {
        final List<String> calls = new ArrayList<>();

        Probe(String id, int key) {
            super(class_2960.method_60654(id), key);
        }

        /**
         * isEnabled is recorded inside the hooks, so "enable true" shows the flag is already set
         * when onEnable runs.
         */
        @Override public void onEnable() { calls.add("enable " + isEnabled()); }
        @Override public void onDisable() { calls.add("disable " + isEnabled()); }
        @Override public void onTick() { calls.add("tick"); }
        @Override public void onJoin() { calls.add("join " + isEnabled()); }
        @Override public void onDisconnect() { calls.add("disconnect"); }
        /**
         * level starts at 1; the save and load tests change it by name.
         */
        @Override public void defaultSettings() { settings.put("level", new IntegerModuleParameter(1)); }
    }

    static List<String> frame() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        // The draw strings of one frame, in call order.
        return context.draws;
    }

    static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(MC);
    }

    static void join() {
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, MC);
    }

    static void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, MC);
    }

    /** The first string value of key in a JSON text, alone or first in a list. */
    static String first(String json, String key) {
        // For the key main and the text "main": ["a.B"], the optional [ lets this return a.B; if
        // no string value follows the key, this throws AssertionError.
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[?\\s*\"([^\"]+)\"").matcher(json);
        if (!m.find()) throw new AssertionError(key + " missing");
        return m.group(1);
    }

    static String read(String resource) throws IOException {
        // Reads from the classpath root; for a missing resource getResourceAsStream returns null,
        // and this throws NullPointerException.
        return new String(Host.class.getResourceAsStream("/" + resource).readAllBytes());
    }

    private static Object create(String className) throws ReflectiveOperationException {
        // Uses the no-argument constructor, as Fabric Loader does for entrypoint classes.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
