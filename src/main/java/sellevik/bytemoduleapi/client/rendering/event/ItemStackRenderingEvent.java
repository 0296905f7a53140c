/*
 * Listener shape that receives a RenderingContext and the class_1799 to draw.
 */
package sellevik.bytemoduleapi.client.rendering.event;

import sellevik.bytemoduleapi.client.rendering.context.RenderingContext;

import net.minecraft.class_1799;

public interface ItemStackRenderingEvent {
    void trigger(RenderingContext context, class_1799 stack);
}
