/*
 * Callback shape for drawing a class_1799 at position x, y with a class_332.
 */
package sellevik.bytemoduleapi.client.rendering;

import net.minecraft.class_1799;
import net.minecraft.class_332;

@FunctionalInterface
public interface ItemStackRenderer {
    void render(class_332 drawContext, class_1799 stack, int x, int y);
}
