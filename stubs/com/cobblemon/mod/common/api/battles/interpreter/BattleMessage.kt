// Stand-in for Cobblemon's Showdown message.
package com.cobblemon.mod.common.api.battles.interpreter

import com.cobblemon.mod.common.api.battles.model.PokemonBattle

class BattleMessage(val rawMessage: String) {
    fun actorAndActivePokemon(index: Int, battle: PokemonBattle) = rawMessage.split('|').getOrNull(index + 2)?.let { arg ->
        val actor = battle.actors.find { arg.startsWith(it.showdownId) }
        actor?.activePokemon?.getOrNull(arg[2] - 'a')?.let { actor to it }
    }
}
