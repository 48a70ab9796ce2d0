// Stand-in for Cobblemon's battle actor.
package com.cobblemon.mod.common.api.battles.model.actor

import com.cobblemon.mod.common.battles.ActiveBattlePokemon
import net.minecraft.class_3222

class BattleActor(val showdownId: String, val player: class_3222, val activePokemon: List<ActiveBattlePokemon>)
