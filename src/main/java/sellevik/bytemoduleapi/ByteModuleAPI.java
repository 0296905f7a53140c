/*
 * Common-side entry point that only logs a startup message, and it exposes a shared logger and a
 * static handle from class_310.method_1551 for the client code.
 */
package sellevik.bytemoduleapi;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ByteModuleAPI implements ModInitializer {

	public static final Logger LOGGER = LoggerFactory.getLogger("Byte Module API");
    public static final class_310 MC = class_310.method_1551();

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing..");
	}
}
