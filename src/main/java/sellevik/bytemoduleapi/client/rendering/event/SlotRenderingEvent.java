/*
 * Listener shape receiving a RenderingContext and a class_1735 slot, with no stack.
 */
package sellevik.bytemoduleapi.client.rendering.event;

import sellevik.bytemoduleapi.client.rendering.context.RenderingContext;

import net.minecraft.class_1735;

@FunctionalInterface
public interface SlotRenderingEvent {
    void trigger(RenderingContext context, class_1735 slot);
}
