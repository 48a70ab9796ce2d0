// Stand-in for Cobblemon's utilities.
package com.cobblemon.mod.common.util

import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import net.minecraft.class_2960
import net.minecraft.class_3222

fun asResource(id: String) = class_2960.method_60655(id.substringBefore(':'), id.substringAfter(':'))

fun class_3222.isInBattle() = PokemonBattle.open.any { battle -> battle.actors.any { it.player == this } }
