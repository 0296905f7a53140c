/*
 * Shared singleton module with the id byte_module_api:debug and the grave-accent key; while it is
 * active the client HUD draws the debug event instead of the regular one.
 */
package sellevik.bytemoduleapi.client.module;

import net.minecraft.class_2960;

import org.lwjgl.glfw.GLFW;

public class DebugModule extends Module {

    public static DebugModule INSTANCE = new DebugModule();


    public DebugModule() {
        super(class_2960.method_60654("byte_module_api:debug"), GLFW.GLFW_KEY_GRAVE_ACCENT);
    }

}
