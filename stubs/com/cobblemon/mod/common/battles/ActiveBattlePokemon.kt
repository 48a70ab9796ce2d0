// Stand-in for Cobblemon's battle slot and battle Pokémon.
package com.cobblemon.mod.common.battles

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity

class ActiveBattlePokemon(var battlePokemon: BattlePokemon?)

class BattlePokemon(val entity: PokemonEntity)
