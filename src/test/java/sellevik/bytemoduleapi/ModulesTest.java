/*
 * Checks module behaviour end to end through the host's events and key presses. It covers toggling
 * at tick end, ModuleManager lookups, ticking gated by the player and by pause, parameter parsing,
 * and the 8bithack.txt file written on disconnect and read on join. Each test uses its own module
 * id, because modules and key bindings stay registered for the whole JVM.
 */
package sellevik.bytemoduleapi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import sellevik.bytemoduleapi.client.module.Module;
import sellevik.bytemoduleapi.client.module.ModuleManager;
import sellevik.bytemoduleapi.client.module.parameter.DoubleModuleParameter;
import sellevik.bytemoduleapi.client.module.parameter.IdentifierModuleParameter;
import sellevik.bytemoduleapi.client.module.parameter.IntegerModuleParameter;
import sellevik.bytemoduleapi.client.module.parameter.StringModuleParameter;

import net.minecraft.class_2960;
import net.minecraft.class_304;

class ModulesTest extends Host {
    /**
     * Key code -1 gives the probe no usable key, so presses in other tests never toggle it.
     */
    static Probe added(String id) {
        Probe probe = new Probe(id, -1);
        ModuleManager.addModule(probe);
        return probe;
    }

    static class_304 binding(String translationKey) {
        // Searches every binding registered so far in this JVM, and throws if none has that
        // translation key.
        return class_304.registered.stream().filter(b -> b.translation_key.equals(translationKey)).findFirst().orElseThrow();
    }

    @Test
    void keyPressTogglesOnceAtTickEnd() {
        class_304 debug = binding("module.byte_module_api.debug.key");
        assertEquals(GLFW.GLFW_KEY_GRAVE_ACCENT, debug.code);
        assertEquals("category.byte_module_api.module", debug.category);
        new Module(class_2960.method_60654("test:unbound"));
        // Binding keys come from the id: test:unbound gives module.test.unbound.key, and a module
        // made without a key gets code -1.
        assertEquals(-1, binding("module.test.unbound.key").code);

        // Constructing the probe registers its binding; each press takes effect only at the next
        // tick end, so enable and disable come one tick apart.
        Probe probe = new Probe("test:keyed", GLFW.GLFW_KEY_K);
        class_304.press(GLFW.GLFW_KEY_K);
        tick();
        class_304.press(GLFW.GLFW_KEY_K);
        tick();
        assertEquals(List.of("enable true", "disable false"), probe.calls);
    }

    @Test
    void twoPressesInOneTickEndWhereTheyStarted() {
        Probe probe = new Probe("test:twice", GLFW.GLFW_KEY_J);
        class_304.press(GLFW.GLFW_KEY_J);
        // Both queued presses are used up in the same tick, one toggle each, so the probe ends off
        // after one enable and one disable.
        class_304.press(GLFW.GLFW_KEY_J);
        tick();
        assertFalse(probe.isEnabled());
        assertEquals(2, probe.calls.size());
    }

    @Test
    void otherModsControlModules() {
        Probe first = added("test:control");
        // A second module under the same id replaces the first, both in lookups and in
        // getAllModules.
        Probe second = added("test:control");
        assertSame(second, ModuleManager.getModule(class_2960.method_60654("test:control")));
        assertTrue(ModuleManager.getAllModules().contains(second));
        assertFalse(ModuleManager.getAllModules().contains(first));
        second.toggle();
        // isActive is true here because the module is enabled and not paused.
        assertTrue(second.isActive());
        second.disable();
        assertFalse(second.isEnabled());
        // Translation keys are built from the id: test:control gives module.test.control, plus
        // .desc for the description.
        assertEquals("module.test.control", second.getTranslationKey());
        assertEquals("module.test.control.desc", second.getDescriptionTranslationKey());
        // An unknown setting name gives null rather than throwing.
        assertNull(second.getParameter("unknown"));
    }

    @Test
    void activeModulesTickOnlyWithAPlayer() {
        Probe probe = added("test:ticking");
        probe.enable();
        tick();
        // Clearing the player stops onTick even though the module stays enabled; reset puts a
        // player back for the next test.
        MC.field_1724 = null;
        tick();
        assertEquals(1, Collections.frequency(probe.calls, "tick"));
    }

    @Test
    void pauseKeepsEnabledButStopsTicking() {
        Probe probe = added("test:paused");
        probe.enable();
        // pause keeps the module enabled but makes it inactive, so the next tick skips onTick
        // until unpause.
        probe.pause();
        tick();
        assertTrue(probe.isEnabled());
        assertFalse(probe.isActive());
        assertFalse(probe.calls.contains("tick"));
        probe.unpause();
        tick();
        assertTrue(probe.calls.contains("tick"));
    }

    @Test
    void parametersParseTextAndKeepTheirValueOnBadText() {
        IntegerModuleParameter integer = new IntegerModuleParameter(1);
        DoubleModuleParameter decimal = new DoubleModuleParameter(1);
        StringModuleParameter string = new StringModuleParameter("a");
        IdentifierModuleParameter identifier = new IdentifierModuleParameter(class_2960.method_60654("test:a"));
        integer.parseValue("7");
        decimal.parseValue("2.5");
        string.parseValue("b");
        identifier.parseValue("test:b");
        // 3.5 is not an int; the failed parse leaves 7 in place, as the final check shows.
        assertThrows(NumberFormatException.class, () -> integer.parseValue("3.5"));
        assertThrows(NumberFormatException.class, () -> decimal.parseValue("x"));
        // Uppercase letters and a space fail the identifier check, so the value stays test:b.
        assertThrows(RuntimeException.class, () -> identifier.parseValue("Bad Id"));
        assertEquals(List.of(7, 2.5, "b", class_2960.method_60654("test:b")),
                List.of(integer.getValue(), decimal.getValue(), string.getValue(), identifier.getValue()));
    }

    @Test
    void disconnectSavesState() throws IOException {
        Probe probe = added("test:saved");
        probe.enable();
        probe.getParameter("level").parseValue("3");
        disconnect();
        String saved = Files.readString(save_file);
        // Version 1 layout: a !version=1 header, then for each module an id=enabled line, one
        // name=value line per setting, and a ; line that closes the block.
        assertTrue(saved.startsWith("!version=1\n"));
        assertTrue(saved.contains("\ntest:saved=true\nlevel=3\n;\n"));
        assertTrue(probe.calls.contains("disconnect"));
    }

    @Test
    void joinRestoresStateBeforeOnJoin() throws IOException {
        Probe probe = added("test:restored");
        // Written before join so that join reads it; the recorded calls show onEnable runs before
        // onJoin, with the saved level already applied.
        Files.writeString(save_file, "!version=1\ntest:restored=true\nlevel=5\n;\n");
        join();
        assertEquals(5, probe.getParameter("level").getValue());
        assertEquals(List.of("enable true", "join true"), probe.calls);
    }

    @Test
    void version1RoundTripKeepsUnknownModulesAndSettings() throws IOException {
        Probe probe = added("test:roundtrip");
        // test:gone matches no module, and colour and note are not among the probe's defaults;
        // colour loads as a string setting, and note loads with an empty value.
        Files.writeString(save_file, "!version=1\ntest:gone=true\nspeed=2\n;\ntest:roundtrip=false\nlevel=4\ncolour=red\nnote=\n;\n");
        join();
        assertFalse(probe.isEnabled());
        assertEquals("red", ((StringModuleParameter) probe.getParameter("colour")).getValue());
        assertEquals("", probe.getParameter("note").getValue());
        disconnect();
        String saved = Files.readString(save_file);
        // The block of the unknown module is written back after the known modules' blocks.
        assertTrue(saved.endsWith(";\ntest:gone=true\nspeed=2\n;"));
        assertTrue(saved.contains("\ntest:roundtrip=false\n"));
        assertTrue(saved.contains("\nlevel=4\n") && saved.contains("\ncolour=red\n") && saved.contains("\nnote=\n"));
    }

    @Test
    void legacyFileEnablesAndSetsByPath() throws IOException {
        Probe probe = added("test:legacy");
        // The legacy format has no header: "legacy=true" enables the module whose path is legacy,
        // and "legacy:settings:level=6" sets one of its settings.
        Files.writeString(save_file, "legacy=true\nlegacy:settings:level=6\nlegacy:settings:note=\n");
        join();
        assertTrue(probe.isEnabled());
        assertEquals(6, probe.getParameter("level").getValue());
    }

    @Test
    void unsupportedVersionMissingOrEmptyFileChangeNothing() throws IOException {
        Probe probe = added("test:untouched");
        // A version 2 file is not applied: the module stays off and level keeps its default of 1,
        // just as after a missing or empty file.
        Files.writeString(save_file, "!version=2\ntest:untouched=true\nlevel=9\n;\n");
        join();
        Files.delete(save_file);
        join();
        Files.writeString(save_file, "");
        join();
        assertFalse(probe.isEnabled());
        assertEquals(1, probe.getParameter("level").getValue());
    }
}
