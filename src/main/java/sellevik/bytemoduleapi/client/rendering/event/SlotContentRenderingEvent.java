/*
 * Listener shape receiving a RenderingContext together with a class_1735 slot and a class_1799
 * stack.
 */
package sellevik.bytemoduleapi.client.rendering.event;

import sellevik.bytemoduleapi.client.rendering.context.RenderingContext;

import net.minecraft.class_1735;
import net.minecraft.class_1799;

@FunctionalInterface
public interface SlotContentRenderingEvent {
    void trigger(RenderingContext context, class_1735 slot, class_1799 stack);
}
