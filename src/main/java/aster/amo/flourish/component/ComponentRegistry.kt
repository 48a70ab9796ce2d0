/*
 * Holds the ShowdownItem component key, which stays unset until register() runs.
 */
package aster.amo.flourish.component

import net.minecraft.class_9331

object ComponentRegistry {
    lateinit var SHOWDOWN_ITEM: class_9331<ShowdownItem>

    fun register() {
        SHOWDOWN_ITEM = class_9331()
    }
}
