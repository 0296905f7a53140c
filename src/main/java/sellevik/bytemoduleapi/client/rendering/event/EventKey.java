/*
 * Typed map key that pairs a class_2960 id with the listener interface's Class object, so
 * RenderingManager can tie each stored event to its type.
 */
package sellevik.bytemoduleapi.client.rendering.event;

import java.util.Objects;

import net.minecraft.class_2960;

public class EventKey<T> {
    private final class_2960 id;
    private final Class<T> event_class;

    public EventKey(class_2960 id, Class<T> event_class) {
        this.id = id;
        this.event_class = event_class;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (o instanceof EventKey<?>) {
            EventKey<?> other = (EventKey<?>) o;

            // Classes compare by identity; id may be null on either side.
            return event_class == other.event_class && Objects.equals(id, other.id);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Null fields are skipped, so a key with both fields null hashes to 17; equal keys share
        // the id and the identical class, so they always hash alike.
        int result = 17;

        if (id != null) {
            result = 31 * result + id.hashCode();
        }

        if (event_class != null) {
            result = 31 * result + event_class.hashCode();
        }

        return result;
    }
}
