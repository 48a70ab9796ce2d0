/*
 * Tests the mod against the in-process server: the companion deletes the config file before first
 * touching server, so it holds the default file the mod writes, and each test gets a new player
 * with a key stone in slot 0 plus a debug config whose item x maps to particle a:x at root and
 * aspect x=true.
 */
import aster.amo.flourish.config.*
import aster.amo.flourish.config.FlourishConfig.*
import aster.amo.flourish.event.*
import aster.amo.flourish.handlers.*
import com.cobblemon.mod.common.*
import com.cobblemon.mod.common.api.abilities.*
import java.io.File
import kotlin.test.*
import net.minecraft.*

class FlourishTest {
    companion object { val written = File("config/flourish.json").run { delete(); server; readText() } }
    val player = player()

    init { ConfigManager.CONFIG = FlourishConfig(true, items = mapOf("x" to ItemConfig(ParticleEffect("a:x", "root"), listOf("x=true")))) }

    // The expected text is the particle packet's toString for this entity; the defaults are the
    // particle and anchor used when no item config matches.
    fun mega(held: class_1799, particle: String = "cobblemon:mega_evolution_particles", anchor: String = "middle") = megaBattle(player, held).first.also {
        ticks(74)
        assertContains("${player.packets}", "effectId=$particle, entityId=${it.method_5628()}, locator=[$anchor]")
    }.pokemon.aspects
    fun dropKeystone() = player.method_31548().field_7547.set(0, class_1799())

    @Test fun startWritesTheDefaultConfig() = assertContains(written, "ALL")

    @Test fun keyStoneIsAKeyItemWhileHeld() {
        // This is the live set, so the same reference shows later changes.
        val keyItems = Cobblemon.playerDataManager.getGenericData(player).keyItems
        ticks(1)
        assertEquals("[cobblemon:key_stone]", "$keyItems")
        dropKeystone()
        ticks(1)
        assertTrue(keyItems.isEmpty())
    }

    @Test fun stoneCheckListenerDecides() {
        // The listener stays on the shared observable for later tests; the player check limits it
        // to this test's player.
        FlourishEvents.MEGA_STONE_CHECK.subscribe { if (it.player == player) it.megaStone = null }
        assertNull(MegaHandler.getMegaKeystone(player))
    }

    @Test fun megaInstructionRunsUnlessCancelled() {
        assertEquals(1, megaBattle(player).second.messages.size)
        dropKeystone()
        assertEquals(0, megaBattle(player).second.messages.size)
    }

    @Test fun noKeystoneTellsTheOwnerAndSchedulesNothing() {
        dropKeystone()
        val (mon) = megaBattle(player)
        ticks(74)
        assertTrue(mon.pokemon.aspects.isEmpty() && player.packets.isEmpty())
        assertContains(player.messages.single().json, "\"color\":\"red\"")
    }

    @Test fun configuredStoneSendsItsParticleAndAspects() = assertEquals(setOf("x"), mega(showdownItem("x"), "a:x", "root"))

    // An item id with no config entry and an empty hand both give the plain mega aspect.
    @Test fun unconfiguredShowdownItemAndEmptyHandGiveMega() = assertEquals(List(2) { setOf("mega") }, listOf(showdownItem("y"), class_1799()).map { mega(it) })

    @Test fun formsRevertOutsideBattle() {
        Abilities["blaze"] = AbilityTemplate("blaze")
        val (mon, battle) = megaBattle(player)
        ticks(74)
        mon.pokemon.updateAbility(Ability("drought"))
        battle.end()
        ticks(1)
        assertEquals("blaze", mon.pokemon.ability.name)
        assertTrue(mon.pokemon.aspects.isEmpty())
    }

    @Test fun debugLogsTheMegaMessage() {
        val logged = mutableListOf<String>()
        // Returning true lets each record through after it is captured; the filter stays on the
        // shared logger.
        Cobblemon.LOGGER.setFilter { logged += it.message; true }
        megaBattle(player)
        assertContains(logged, "Mega Message: |-mega|p1a: Charizard|Charizard")
    }
}
