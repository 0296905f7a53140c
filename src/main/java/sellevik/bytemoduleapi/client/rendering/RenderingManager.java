/*
 * Static registry mapping EventKey instances to Fabric events, alongside predefined keys and
 * class_2960 identifiers. Lookups go by key equality rather than identity, so a newly built
 * EventKey with the same id and class finds the same event. EVENT_LISTENER_REGISTRATION is a
 * separate array-backed event whose invoker runs every registered Runnable.
 */
package sellevik.bytemoduleapi.client.rendering;

import java.util.HashMap;

import sellevik.bytemoduleapi.client.rendering.event.EventKey;
import sellevik.bytemoduleapi.client.rendering.event.SimpleRenderingEvent;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2960;

public class RenderingManager {
    public static final class_2960 listener_registration_phase = class_2960.method_60654("byte_module_api:register_listeners");
    public static final EventKey<SimpleRenderingEvent> hud_event_key = new EventKey<>(class_2960.method_60654("byte_module_api:hud"), SimpleRenderingEvent.class);
    public static final EventKey<SimpleRenderingEvent> debug_event_key = new EventKey<>(class_2960.method_60654("byte_module_api:debug"), SimpleRenderingEvent.class);

    public static final class_2960 debug_registration_phase = class_2960.method_60654("byte_module_api:register_debug");

    /**
     * Keyed by EventKey equality, so registering a second event under an equal key replaces the
     * first.
     */
    private static final HashMap<EventKey<?>, Event<?>> rendering_events = new HashMap<>();

    public static <T> void registerRenderingEvent(EventKey<T> key, Event<T> event) {
        rendering_events.put(key, event);
    }

    /**
     * Returns null for a key that was never registered; the unchecked cast matches the Event<T>
     * that registerRenderingEvent stored under an EventKey<T>.
     */
    public static <T> Event<T> getRenderingEvent(EventKey<T> key) {
        return (Event<T>) rendering_events.get(key);
    }

    public static final Event<Runnable> EVENT_LISTENER_REGISTRATION = EventFactory.createArrayBacked(
            Runnable.class,
            listeners -> () -> {
                // Runs each listener in turn; with no listeners registered, the invoker does
                // nothing.
                for (Runnable listener : listeners) {
                    listener.run();
                }
            });
}
