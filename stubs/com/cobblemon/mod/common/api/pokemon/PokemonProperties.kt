// Stand-in for Cobblemon's Pokémon properties.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.entity.pokemon.Pokemon

class PokemonProperties(private val aspect: String, private val value: Boolean) {
    fun apply(pokemon: Pokemon) { if (value) pokemon.aspects += aspect else pokemon.aspects -= aspect }
    /**
     * Only aspect=true/false, unlike Cobblemon's fuller parser.
     */
    companion object { fun parse(text: String) = PokemonProperties(text.substringBefore('='), text.endsWith("=true")) }
}
