/*
 * Checks the rendering side against the draws recorded in the draw context. It covers that the
 * entrypoints and mixin named in the shipped JSON files are the ones in use, and that
 * CLIENT_STARTED registers the HUD and debug events and runs registration callbacks in order. It
 * also checks which strings a HUD frame records with F3 shown and with the debug module on.
 */
package sellevik.bytemoduleapi;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import sellevik.bytemoduleapi.client.module.DebugModule;
import sellevik.bytemoduleapi.client.module.ModuleManager;
import sellevik.bytemoduleapi.client.rendering.RenderingManager;
import sellevik.bytemoduleapi.client.rendering.event.EventKey;
import sellevik.bytemoduleapi.client.rendering.event.ItemStackRenderingEvent;
import sellevik.bytemoduleapi.client.rendering.event.SlotRenderingEvent;
import sellevik.bytemoduleapi.mixin.InGameHudInvoker;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2960;
import net.minecraft.class_3797;

class RenderingTest extends Host {
    @Test
    void hostStartsWhatTheShippedFilesName() throws Exception {
        assertTrue(init_log.contains("Initializing.."));
        assertSame(DebugModule.INSTANCE, ModuleManager.getModule(class_2960.method_60654("byte_module_api:debug")));
        String mixins = read(first(fabric_mod_json, "mixins"));
        // Rebuilds the mixin class name from the package and client entries of the mixins JSON,
        // and requires it to be InGameHudInvoker.
        assertEquals(InGameHudInvoker.class, Class.forName(first(mixins, "package") + "." + first(mixins, "client")));
    }

    @Test
    void clientStartRegistersEventsAndRunsListenersInOrder() {
        assertNotNull(RenderingManager.getRenderingEvent(RenderingManager.hud_event_key));
        assertNotNull(RenderingManager.getRenderingEvent(RenderingManager.debug_event_key));
        assertEquals(List.of("first", "second"), registration_order);
    }

    @Test
    void hudFrameFiresHudListenersUnlessF3IsShown() {
        // Three draws: the rectangle, the text and the item stack from Host's listener.
        assertEquals(3, frame().size());
        MC.method_53526().shown = true;
        assertEquals(List.of(), frame());
    }

    @Test
    void debugOverlayReplacesHudListeners() {
        DebugModule.INSTANCE.enable();
        // With the debug module on, the frame holds only its three lines, 10 pixels apart in y,
        // and none of the HUD listener's draws.
        assertEquals(List.of("text \"Byte Module API: v0.1.0\" 5,5 -1 shadow",
                "text \"Minecraft: " + class_3797.field_25319.comp_4025() + "\" 5,15 -1 shadow",
                "text \"Modloader: Fabric\" 5,25 -1 shadow"), frame());
    }

    @Test
    void eventsAreKeyedByIdAndType() {
        class_2960 id = class_2960.method_60654("test:items");
        Event<ItemStackRenderingEvent> event = EventFactory.createArrayBacked(ItemStackRenderingEvent.class, listeners -> (context, stack) -> {});
        // Lookups match only when both the id and the listener type are the same: the same id with
        // another type gives null, as does an unregistered id.
        RenderingManager.registerRenderingEvent(new EventKey<>(id, ItemStackRenderingEvent.class), event);
        assertSame(event, RenderingManager.getRenderingEvent(new EventKey<>(id, ItemStackRenderingEvent.class)));
        assertNull(RenderingManager.getRenderingEvent(new EventKey<>(id, SlotRenderingEvent.class)));
        assertNull(RenderingManager.getRenderingEvent(new EventKey<>(class_2960.method_60654("test:unknown"), ItemStackRenderingEvent.class)));
    }

    @Test
    void renderingContextDrawsOntoTheFrame() {
        List<String> draws = frame();
        // The rectangle at 10,20 of size 5x8 becomes fill 10,20 15,28; the text has no shadow
        // suffix because shadow is false; the item line comes through the Hud's hotbar-item draw
        // with seed 0 and the current player.
        assertEquals(List.of("fill 10,20 15,28 1", "text \"hud\" 1,2 3",
                "item 2 minecraft:diamond 30,40 seed 0 " + MC.field_1724), draws);
        // The listener's context holds the frame's own draw context, the same list object.
        assertSame(draws, last_context.getDrawContext().draws);
    }
}
