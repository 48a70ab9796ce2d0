/*
 * Two event channels: one carries a battle, actor and Showdown message and can be cancelled; the
 * other carries a player and a mutable stack that listeners may replace or clear, as the test's
 * listener does so that getMegaKeystone returns null.
 */
package aster.amo.flourish.event

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage
import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import com.cobblemon.mod.common.api.events.Cancelable
import com.cobblemon.mod.common.api.reactive.EventObservable
import net.minecraft.class_1799
import net.minecraft.class_3222

object FlourishEvents {
    val MEGA_MESSAGE = EventObservable<BattleMessageEvent>()
    val MEGA_STONE_CHECK = EventObservable<MegaStoneCheckEvent>()
}

class BattleMessageEvent(val battle: PokemonBattle, val actor: BattleActor, val message: BattleMessage) : Cancelable()

class MegaStoneCheckEvent(val player: class_3222, var megaStone: class_1799?)
