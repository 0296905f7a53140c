/*
 * Static registry of modules keyed by identifier that passes tick, join and disconnect to them and
 * stores their state in a text file. saveState writes a "!version=1" line, then a block for each
 * module: an id=enabled header, one name=value line per parameter and a ";" terminator. After
 * those it adds any blocks kept from unregistered modules. readState reads the first line to
 * choose read_V1 for that format or read_V0 for a colon-separated layout. Only ids registered at
 * read time are matched, so modules must be added before readState runs; the client reads on join
 * and saves on disconnect.
 */
package sellevik.bytemoduleapi.client.module;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import sellevik.bytemoduleapi.ByteModuleAPI;
import sellevik.bytemoduleapi.client.module.parameter.ModuleParameter;
import sellevik.bytemoduleapi.client.module.parameter.StringModuleParameter;

import net.minecraft.class_2960;

public class ModuleManager {

    /**
     * HashMap has no defined iteration order, so modules are ticked, notified and saved in an
     * unspecified order; adding a second module with the same id replaces the first.
     */
    private static final HashMap<class_2960, Module> modules = new HashMap<>();

    // entries that are saved in state but did not exist as module at load time
    private static final List<String> unregistered_save_state = new ArrayList<>();

    /**
     * Relative path, so File and FileWriter resolve it against the process working directory.
     */
    private static final String save_file = "8bithack.txt";
    /**
     * Category passed to every module key binding.
     */
    protected static final String module_category = "category.byte_module_api.module";

    public static Module getModule(class_2960 key) {
        return modules.get(key);
    }

    public static Collection<Module> getAllModules() {
        return modules.values();
    }

    public static void addModule(Module m) {
        modules.put(m.getId(), m);
    }

    public static void onTick() {
        if (ByteModuleAPI.MC.field_1724 != null) {
            for (Module m : modules.values()) {
                if (m.isActive()) m.onTick();
            }
        }
    }

    public static void onJoin() {
        for (Module m : modules.values()) {
            m.onJoin();
        }
    }

    public static void onDisconnect() {
        for (Module m : modules.values()) {
            m.onDisconnect();
        }
    }

    public static void saveState() {
        try {
            FileWriter file = new FileWriter(save_file);
            StringBuilder content = new StringBuilder();

            // The version line comes first so readState can choose read_V1.
            content.append("!version=1").append("\n");
            for (Module m : modules.values()) {
                // Example: a disabled module with one parameter speed holding 2 writes three
                // lines: its id followed by =false, then speed=2, then ;.
                content.append(m.getId()).append("=").append(m.isEnabled()).append("\n");
                for (Map.Entry<String, ModuleParameter<?>> e : m.settings.entrySet()) {
                    // read_V1 splits each line at the first = only, so a value containing = reads
                    // back whole, while a parameter name must not contain =.
                    content.append(e.getKey()).append("=").append(e.getValue().getValue()).append("\n");
                }
                content.append(";").append("\n");
            }
            // The kept lines already include the ";" terminator of each block, because read_V1
            // copies them exactly as it reads them.
            content.append(String.join("\n", unregistered_save_state)); // add save state of modules that did not exist in current session to not overwrite them

            file.write(content.toString());
            file.close();
            ByteModuleAPI.LOGGER.info("Saved module state to file");
        } catch (IOException e) {
            ByteModuleAPI.LOGGER.error("Failed to save module state");
        }
    }

    /**
     * The first line picks the format: a "!version" key selects a versioned reader, and anything
     * else falls to read_V0, which reads the file again from its first line. Reading only ever enables
     * modules, so a saved false leaves a module's current state unchanged. An empty file changes
     * nothing.
     */
    public static void readState() {
        try {
            File file = new File(save_file);
            // assert is checked only when assertions are enabled; otherwise a missing file reaches
            // the FileNotFoundException catch through the Scanner constructor.
            assert(file.exists());
            Scanner reader = new Scanner(file);
            // Cleared before parsing so blocks kept by an earlier read are not written twice by
            // the next save.
            unregistered_save_state.clear();

            if (reader.hasNextLine()) {
                // Only the first line is read here; read_V1 continues from the second line on the
                // same scanner.
                String[] tokens = reader.nextLine().split("=");
                if (tokens[0].equals("!version")) {
                    if (tokens[1].equals("1")) {
                        read_V1(reader);
                    } else {
                        ByteModuleAPI.LOGGER.info("Couldn't read save state from file, {} is not a supported version", tokens[1]);
                    }
                } else {
                    read_V0(new Scanner(file));
                }
            }
            reader.close();

            // Also logged when the version was unsupported or the file was empty, since neither
            // case throws.
            ByteModuleAPI.LOGGER.info("Loaded module state from file");
        } catch (FileNotFoundException e) {
            ByteModuleAPI.LOGGER.warn("Failed to read module state from file");
        }
    }

    /**
     * Older layout: a line without ':' is name=enabled, and a line of three ':'-separated parts is
     * name:settings:key=value. Lines with any other part count are ignored. Example:
     * debug:settings:mode=a=b splits into debug, settings and mode=a=b, and the limit of 2 gives
     * the key mode and the value a=b. Entries are matched against the string from method_12832 of
     * each module id, not against the full id.
     */
    private static void read_V0(Scanner reader) {
        HashMap<String, HashMap<String, String>> settings = new HashMap<>();
        HashMap<String, String> enabled = new HashMap<>();

        while (reader.hasNextLine()) {
            String line = reader.nextLine();
            String[] keys = line.split(":");
            if (keys.length == 1) {
                String[] subkeys = keys[0].split("=");
                enabled.put(subkeys[0], subkeys[1]);
            } else if (keys.length == 3) {
                String[] subkeys = keys[2].split("=", 2);
                if (keys[1].equals("settings")) {
                    HashMap<String, String> module_settings = settings.computeIfAbsent(keys[0], k -> new HashMap<>());
                    module_settings.put(subkeys[0], subkeys[1]);
                }
            }
        }
        reader.close();

        for (Module m : modules.values()) {
            // parseBoolean of null is false, so a module missing from the file keeps its current
            // state.
            if (Boolean.parseBoolean(enabled.get(m.getId().method_12832()))) {
                 m.enable();
            }
            // load settings
            HashMap<String, String> module_settings = settings.get(m.getId().method_12832());
            if (module_settings != null) {
                for (Map.Entry<String, String> e : module_settings.entrySet()) {
                    ModuleParameter<?> p = m.getParameter(e.getKey());
                    // Unlike read_V1, a parameter the module does not already have is dropped
                    // here.
                    if (p == null) continue;
                    p.parseValue(e.getValue());
                }
            }
        }
    }

    /**
     * Walks the file block by block with a header flag. A header line picks the module and applies
     * its enabled value, and the following lines up to ";" are parameters for that module. An id
     * with no registered module has its whole block copied into unregistered_save_state, including
     * the header and the terminator.
     */
    private static void read_V1(Scanner reader) {
        Module current_module = null;
        boolean module_header = true;

        loop:
        while (reader.hasNextLine()) {
            String line = reader.nextLine();
            if (line.equals(";")) {
                module_header = true;
                continue;
            }

            String[] tokens = line.split("=", 2);

            if (module_header) {
                // The whole text before the first = is parsed as the id.
                current_module = getModule(class_2960.method_60654(tokens[0]));
                if (current_module == null) {
                    // module not registered
                    // -> keep all lines of its state in unregistered_save_state so they are not overwritten when saving again

                    unregistered_save_state.add(line);
                    while (reader.hasNextLine()) {
                        String unregistered_line = reader.nextLine();
                        unregistered_save_state.add(unregistered_line);
                        // end of module save state reached, start normal read loop for next module
                        if (unregistered_line.equals(";")) continue loop;
                    }
                    // end of file reached inside an unregistered module's state
                    break;
                }
                // Any value other than true, ignoring case, leaves the module as it is.
                if (Boolean.parseBoolean(tokens[1])) {
                    current_module.enable();
                }
                module_header = false;
            } else {
                if (current_module != null) {
                    ModuleParameter<?> p = current_module.getParameter(tokens[0]);
                    if (p == null) {
                        // unknown parameter -> always store as StringType
                        current_module.settings.put(tokens[0], new StringModuleParameter(tokens[1]));
                    } else {
                        // parseValue receives everything after the first =.
                        p.parseValue(tokens[1]);
                    }
                }
            }
        }
    }
}
