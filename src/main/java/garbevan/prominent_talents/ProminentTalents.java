/*
 * Server-side initialisation: it registers the config file, then swaps CONFIG from the defaults to
 * the loaded config, then registers the items.
 */
package garbevan.prominent_talents;

import garbevan.prominent_talents.config.Config;
import garbevan.prominent_talents.registry.ItemRegistry;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProminentTalents implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("prominent_talents");

    /**
     * The config in force: the defaults until onInitialize has registered the file.
     */
    public static Config CONFIG = Config.get();

    @Override
    public void onInitialize() {
        Config.register();
        // CONFIG must be reassigned here, because the static initializer captured the defaults
        // before register ran.
        CONFIG = Config.get();
        ItemRegistry.register();
    }
}
