// Stand-in for Cobblemon's ability registry.
package com.cobblemon.mod.common.api.abilities

object Abilities : HashMap<String, AbilityTemplate>()

class AbilityTemplate(val name: String) { fun create() = Ability(name) }

class Ability(val name: String)
