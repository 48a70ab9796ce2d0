// Stand-in for Cobblemon's main object and network.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.entity.pokemon.Pokemon
import java.util.logging.Logger
import net.minecraft.class_2960
import net.minecraft.class_3222

object Cobblemon {
    val LOGGER = Logger.getLogger("cobblemon")
    val storage = Storage()
    val playerDataManager = PlayerDataManager()
}

class Storage : HashMap<class_3222, MutableList<Pokemon>>() { fun getParty(player: class_3222) = getOrPut(player, ::mutableListOf) }

class PlayerDataManager : HashMap<class_3222, GenericData>() { fun getGenericData(player: class_3222) = getOrPut(player, ::GenericData) }

class GenericData { val keyItems = mutableSetOf<class_2960>() }

/**
 * Appends each packet to the player's list, where Cobblemon sends it over the network.
 */
object CobblemonNetwork { fun sendPacketToPlayers(players: Iterable<class_3222>, packet: Any) = players.forEach { it.packets += packet } }
