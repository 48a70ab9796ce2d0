// Stand-in for Cobblemon's Pokémon and its entity.
package com.cobblemon.mod.common.entity.pokemon

import com.cobblemon.mod.common.api.abilities.Ability
import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_2487

class Pokemon(var ability: Ability, private val heldItem: class_1799) {
    val aspects = mutableSetOf<String>()
    val persistentData = class_2487()
    fun heldItem() = heldItem
    fun updateAbility(ability: Ability) { this.ability = ability }
}

class PokemonEntity(val pokemon: Pokemon, private val owner: class_1297) : class_1297() { fun method_35057() = owner }
