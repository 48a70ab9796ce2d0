/*
 * Mod entrypoint that loads the config, then registers the item component, then starts the mega
 * handling, in that order.
 */
package aster.amo.flourish

import aster.amo.flourish.component.ComponentRegistry
import aster.amo.flourish.config.ConfigManager
import aster.amo.flourish.handlers.MegaHandler
import net.fabricmc.api.ModInitializer

class Flourish : ModInitializer {
    override fun onInitialize() {
        ConfigManager.load()
        ComponentRegistry.register()
        MegaHandler.initMegaHandler()
    }
}
