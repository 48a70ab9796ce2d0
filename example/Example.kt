// Plays the host: starts the mod and mega evolves a Pokémon in a battle.
import aster.amo.flourish.component.*
import com.cobblemon.mod.common.*
import com.cobblemon.mod.common.api.abilities.*
import com.cobblemon.mod.common.api.battles.interpreter.*
import com.cobblemon.mod.common.api.battles.model.*
import com.cobblemon.mod.common.api.battles.model.actor.*
import com.cobblemon.mod.common.battles.*
import com.cobblemon.mod.common.battles.interpreter.instructions.*
import com.cobblemon.mod.common.entity.pokemon.*
import net.fabricmc.loader.*
import net.minecraft.*

val server by lazy { Loader.launch(); MinecraftServer() }

/**
 * The first use of server launches the loader, which runs the mod's entrypoints before any tick;
 * each tick then calls every start-of-tick listener once.
 */
fun ticks(count: Int) = repeat(count) { server.tick() }

/**
 * SHOWDOWN_ITEM is lateinit and set only once the mod starts, so this must run after server has
 * been touched.
 */
fun showdownItem(id: String) = class_1799(id).apply { method_57379(ComponentRegistry.SHOWDOWN_ITEM, ShowdownItem(id)) }

/**
 * Touches server first, then adds the player and puts a mega_keystone stack in inventory slot 0.
 */
fun player() = class_3222().also { server.method_3760().method_14571() += it; it.method_31548().field_7547[0] = showdownItem("mega_keystone") }

// A party Pokémon holding the item mega evolves in a new battle.
fun megaBattle(player: class_3222, heldItem: class_1799 = class_1799()): Pair<PokemonEntity, PokemonBattle> {
    val entity = PokemonEntity(Pokemon(Ability("blaze"), heldItem), player).also { it.tracking += player }
    Cobblemon.storage.getParty(player) += entity.pokemon
    // Actor p1 with this entity in its first slot is what p1a in the message below resolves to.
    val battle = PokemonBattle(listOf(BattleActor("p1", player, listOf(ActiveBattlePokemon(BattlePokemon(entity))))))
    // The raw message joins battle.messages only when no injected handler cancels the call.
    MegaInstruction(BattleMessage("|-mega|p1a: Charizard|Charizard")).invoke(battle)
    return entity to battle
}

fun main() {
    val player = player()
    ticks(1)
    println("Key items: ${Cobblemon.playerDataManager.getGenericData(player).keyItems}")
    val (mon, battle) = megaBattle(player, showdownItem("charizardite_x"))
    ticks(74)
    println("Battle: ${battle.messages}\nPackets: ${player.packets}\nIn battle: ${mon.pokemon.aspects}")
    battle.end()
    ticks(1)
    println("After battle: ${mon.pokemon.aspects}")
}
