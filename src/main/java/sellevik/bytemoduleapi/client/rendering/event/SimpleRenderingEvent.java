/*
 * Listener shape receiving only a RenderingContext; the hud and debug keys use it.
 */
package sellevik.bytemoduleapi.client.rendering.event;

import sellevik.bytemoduleapi.client.rendering.context.RenderingContext;

@FunctionalInterface
public interface SimpleRenderingEvent {
    void trigger(RenderingContext context);
}
