/*
 * Implements RenderingContext on a class_332 and a class_9779 captured per instance. Item drawing
 * goes through the InGameHudInvoker mixin on class_329, while rectangles and text go straight to
 * the class_332, with global client state read from ByteModuleAPI.MC on each call.
 */
package sellevik.bytemoduleapi.client.rendering.context;

import sellevik.bytemoduleapi.ByteModuleAPI;
import sellevik.bytemoduleapi.mixin.InGameHudInvoker;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class HudRenderingContext implements RenderingContext {
    private final class_332 draw_context;
    private final class_9779 tick_counter;

    public HudRenderingContext(class_332 context, class_9779 counter) {
        this.draw_context = context;
        this.tick_counter = counter;
    }

    @Override
    public class_332 getDrawContext() {
        return this.draw_context;
    }

    @Override
    public void renderItemStack(class_1799 stack, int x, int y) {
        // The cast relies on field_1705 being a class_329, the class InGameHudInvoker is mixed
        // into; seed 0 is passed for every stack.
        InGameHudInvoker hud = (InGameHudInvoker) ByteModuleAPI.MC.field_1705;
        hud.invokeRenderHotbarItem(draw_context, x, y, tick_counter, ByteModuleAPI.MC.field_1724, stack, 0);
    }

    @Override
    public void renderRectangle(int x, int y, int width, int height, int color) {
        // Turns width and height into an end corner: x=10, y=5, width=20, height=8 draws from
        // (10,5) to (30,13).
        draw_context.method_25294(x, y, x + width, y + height, color);
    }

    @Override
    public void renderText(class_2561 text, int x, int y, int color, boolean shadow) {
        draw_context.method_51439(ByteModuleAPI.MC.field_1772, text, x, y, color, shadow);
    }
}
