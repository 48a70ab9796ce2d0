// Stand-in for Cobblemon's battle.
package com.cobblemon.mod.common.api.battles.model

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor

class PokemonBattle(val actors: List<BattleActor>) {
    val messages = mutableListOf<String>()
    init { open += this }
    fun end() { open -= this }
    companion object { val open = mutableListOf<PokemonBattle>() }
}
