/*
 * JOIN and DISCONNECT call every listener registered so far, in order; this host fires them
 * itself, passing null for handler and sender.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;

/**
 * Stand-in for Fabric API's connection events, which no registry serves here; handler and sender
 * are plain objects.
 */
public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class, listeners -> (handler, sender, client) -> {
        for (Join listener : listeners) listener.onPlayReady(handler, sender, client);
    });
    public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class, listeners -> (handler, client) -> {
        for (Disconnect listener : listeners) listener.onPlayDisconnect(handler, client);
    });

    public interface Join {
        void onPlayReady(Object handler, Object sender, class_310 client);
    }

    public interface Disconnect {
        void onPlayDisconnect(Object handler, class_310 client);
    }
}
