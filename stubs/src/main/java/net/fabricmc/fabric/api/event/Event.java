package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_2960;

/**
 * Stand-in for Fabric API's event, which no registry serves here: the invoker calls the listeners
 * registered so far, in registration order; phases are not ordered.
 */
public class Event<T> {
    private final Class<T> type;
    private final Function<T[], T> invoker_factory;
    private final List<T> listeners = new ArrayList<>();

    Event(Class<T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invoker_factory = invokerFactory;
    }

    @SuppressWarnings("unchecked")
    public T invoker() {
        return invoker_factory.apply(listeners.toArray((T[]) Array.newInstance(type, 0)));
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public void register(class_2960 phase, T listener) {
        register(listener);
    }
}
