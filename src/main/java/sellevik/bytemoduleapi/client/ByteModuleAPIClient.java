/*
 * Client entry point that connects the module system and HUD rendering to Fabric events. It
 * registers two array-backed rendering events with RenderingManager under the hud and debug keys
 * and adds the debug module. It then hooks join and disconnect to loading and saving module state,
 * and the end of each tick to module ticking. The HUD callback builds one rendering context per
 * frame and sends it to exactly one of the two events, depending on whether the debug module is
 * active. Listeners that draw to those events register later, when
 * RenderingManager.EVENT_LISTENER_REGISTRATION is invoked once the client has started.
 */
package sellevik.bytemoduleapi.client;

import sellevik.bytemoduleapi.ByteModuleAPI;
import sellevik.bytemoduleapi.client.module.DebugModule;
import sellevik.bytemoduleapi.client.module.ModuleManager;
import sellevik.bytemoduleapi.client.rendering.RenderingManager;
import sellevik.bytemoduleapi.client.rendering.context.HudRenderingContext;
import sellevik.bytemoduleapi.client.rendering.context.RenderingContext;
import sellevik.bytemoduleapi.client.rendering.event.SimpleRenderingEvent;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3797;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ByteModuleAPIClient implements ClientModInitializer {

	public static final class_310 MC = class_310.method_1551();

	/**
	 * Named phases under which the join and disconnect handlers below are registered.
	 */
	public static final class_2960 read_state_phase = class_2960.method_60654("byte_module_api:read_state");
	public static final class_2960 write_state_phase = class_2960.method_60654("byte_module_api:write_state");

	/**
	 * The invoker built here hands the same context to each registered listener in turn; with no
	 * listeners it does nothing.
	 */
	private static final Event<SimpleRenderingEvent> hud_event = EventFactory.createArrayBacked(SimpleRenderingEvent.class,
			(listeners) -> (context) -> {
		for (SimpleRenderingEvent event : listeners) {
			event.trigger(context);
		}
	});
	/**
	 * Same shape as hud_event, kept as a separate event so debug overlay drawing has its own
	 * listener set.
	 */
	private static final Event<SimpleRenderingEvent> debug_event = EventFactory.createArrayBacked(SimpleRenderingEvent.class,
			(listeners) -> (context) -> {
		for (SimpleRenderingEvent event : listeners) {
			event.trigger(context);
		}
	});

	private static final Logger log = LoggerFactory.getLogger(ByteModuleAPIClient.class);

	@Override
	public void onInitializeClient() {
		ByteModuleAPI.LOGGER.info("Intitializing Client..");

		// Both events are stored before CLIENT_STARTED fires, so getRenderingEvent can find them
		// when the deferred registration listeners run.
		RenderingManager.registerRenderingEvent(RenderingManager.hud_event_key, hud_event);
		RenderingManager.registerRenderingEvent(RenderingManager.debug_event_key, debug_event);

		ModuleManager.addModule(DebugModule.INSTANCE);

		// State is read before onJoin, so each module already has its loaded enabled flag and
		// parameters inside its join hook.
		ClientPlayConnectionEvents.JOIN.register(read_state_phase, (handler, sender, client) -> {
			ModuleManager.readState();
			ModuleManager.onJoin();
		});

		// onDisconnect runs before saveState, so anything a module changes while disconnecting is
		// written to the save file.
		ClientPlayConnectionEvents.DISCONNECT.register(write_state_phase, (handler, client) -> {
			ModuleManager.onDisconnect();
			ModuleManager.saveState();
		});

		// Registration listeners, including the one added at the end of this method, run only here
		// after startup, so the order of registration calls within this method does not matter.
		ClientLifecycleEvents.CLIENT_STARTED.register(RenderingManager.listener_registration_phase, (client) -> {
			RenderingManager.EVENT_LISTENER_REGISTRATION.invoker().run();
		});

		ClientTickEvents.END_CLIENT_TICK.register(client -> ModuleManager.onTick());

		HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
			// return if the debug hud is shown
			if (MC.method_53526().method_53536()) return;

			RenderingContext context = new HudRenderingContext(drawContext, tickCounter);

			// debug screen is dispatched as a completely separate event to map all debug screen related rendering
			if (DebugModule.INSTANCE.isActive()) {
				debug_event.invoker().trigger(context);
			} else {
				// Only one event fires per frame; while the debug module is active, regular HUD
				// listeners are not called at all.
				hud_event.invoker().trigger(context);
			}
		});

		RenderingManager.EVENT_LISTENER_REGISTRATION.register(() -> {
			RenderingManager.getRenderingEvent(RenderingManager.debug_event_key)
					.register(RenderingManager.debug_registration_phase, (context) -> {
						// Each line is drawn at x 5, and y steps down by 10 per line: 5, 15, 25.
						context.renderText(class_2561.method_43470("Byte Module API: v0.1.0"), 5, 5, -1, true);
						context.renderText(class_2561.method_43470("Minecraft: ").method_27693(class_3797.field_25319.comp_4025()), 5, 15, -1, true);
						context.renderText(class_2561.method_43470("Modloader: Fabric"), 5, 25, -1, true);
					});
		});
	}
}
