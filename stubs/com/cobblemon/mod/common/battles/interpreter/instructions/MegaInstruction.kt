// Stand-in for Cobblemon's mega instruction.
package com.cobblemon.mod.common.battles.interpreter.instructions

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage
import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import net.fabricmc.loader.Loader

class MegaInstruction(private val message: BattleMessage) {
    fun invoke(battle: PokemonBattle) {
        // Only stores the message, unlike Cobblemon's instruction.
        if (!Loader.head(this, "invoke", battle)) battle.messages += message.rawMessage
    }
}
