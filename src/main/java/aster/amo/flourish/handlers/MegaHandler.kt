/*
 * Runs mega evolution for battle Pokémon owned by a player, and undoes it once that player is out
 * of battle. A server-tick hook calls handleMegaBandState for every player in the list that
 * method_14571 returns, then calls DelayHandler.tick, so queued form changes move forward on the
 * same loop. The MEGA_MESSAGE subscriber first checks for a keystone through getMegaKeystone. If
 * one is found, it sends a particle packet to players tracking the entity and queues a delayed
 * action, which saves the current ability under "old_ability" and then applies aspect strings.
 * handleMegaBandState later removes the mega aspect, restores that saved ability and keeps the
 * key_stone key item in step with whether the player holds a keystone.
 */
package aster.amo.flourish.handlers

import aster.amo.flourish.component.ComponentRegistry
import aster.amo.flourish.config.ConfigManager
import aster.amo.flourish.config.FlourishConfig
import aster.amo.flourish.event.FlourishEvents
import aster.amo.flourish.event.MegaStoneCheckEvent
import aster.amo.flourish.utils.DelayHandler
import aster.amo.flourish.utils.parseToNative

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.CobblemonNetwork
import com.cobblemon.mod.common.api.abilities.Abilities
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.battles.ActiveBattlePokemon
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.net.messages.client.effect.SpawnSnowstormEntityParticlePacket
import com.cobblemon.mod.common.util.asResource
import com.cobblemon.mod.common.util.isInBattle

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.minecraft.class_1799
import net.minecraft.class_2960
import net.minecraft.class_3222

object MegaHandler {

    fun initMegaHandler(){
        ServerTickEvents.START_SERVER_TICK.register { server ->
            for (player in server.method_3760().method_14571()) {
                handleMegaBandState(player)
            }
            DelayHandler.tick()
        }

        FlourishEvents.MEGA_MESSAGE.subscribe { battleMessageEvent ->
            if (ConfigManager.CONFIG.debug) Cobblemon.LOGGER.info("Mega Message: ${battleMessageEvent.message.rawMessage}")
            // The actor at index 0 of the message is taken as the Pokémon that mega evolves. If
            // that actor, its entity or a player owner is missing, the subscriber returns and the
            // message is not cancelled.
            val activePokemon = battleMessageEvent.message.actorAndActivePokemon(0, battleMessageEvent.battle)?.second ?: return@subscribe
            val pokemon = activePokemon.battlePokemon?.entity ?: return@subscribe
            val player = pokemon.method_35057() as? class_3222 ?: return@subscribe

            val keystone = getMegaKeystone(player)

            // Without a keystone the message is cancelled and the player is told why, so no
            // particles or form change are queued.
            if (keystone == null) {
                battleMessageEvent.cancel()
                player.method_43496("<red>You need a Mega Keystone to Mega Evolve!".parseToNative())
                return@subscribe
            }

            val mon = pokemon.pokemon

            // There are three paths. A held item whose SHOWDOWN_ITEM name appears in CONFIG.items
            // uses that config's particle and aspects. A held item that has the component but no
            // config uses the default particle and mega=true. No held item uses the same default
            // with a null activePokemon. A held item that has no SHOWDOWN_ITEM component queues
            // nothing.
            if (!mon.heldItem().method_7960()) {
                val component = mon.heldItem().method_57824(ComponentRegistry.SHOWDOWN_ITEM)
                if (component != null) {
                    val item = component.showdownItem
                    val config = ConfigManager.CONFIG.items[item]

                    if (config != null) {
                        // An empty particle name only skips the packet; the aspect change is still
                        // queued below.
                        if (config.particleEffect.particle.isNotEmpty()) {
                            CobblemonNetwork.sendPacketToPlayers(
                                PlayerLookup.tracking(pokemon), SpawnSnowstormEntityParticlePacket(
                                    asResource(config.particleEffect.particle),
                                    pokemon.method_5628(), listOf(config.particleEffect.anchor)
                                )
                            )
                        }
                        // The action captures activePokemon, so when DelayHandler runs it after
                        // the delay of 74, it applies only if that battle slot still points at
                        // this same entity.
                        DelayHandler.addDelay(
                            74, DelayHandler.DelayedAction(
                                action = megaFormAction(config, pokemon, activePokemon),
                                endAction = megaFormEnd
                            )
                        )
                    } else {
                        CobblemonNetwork.sendPacketToPlayers(
                            PlayerLookup.tracking(pokemon), SpawnSnowstormEntityParticlePacket(
                                asResource("cobblemon:mega_evolution_particles"),
                                pokemon.method_5628(), listOf("middle")
                            )
                        )
                        DelayHandler.addDelay(
                            74, DelayHandler.DelayedAction(
                                action = megaDefaultAction(pokemon, activePokemon),
                                endAction = megaDefaultEnd
                            )
                        )
                    }
                }
            } else {
                CobblemonNetwork.sendPacketToPlayers(
                    PlayerLookup.tracking(pokemon), SpawnSnowstormEntityParticlePacket(
                        asResource("cobblemon:mega_evolution_particles"),
                        pokemon.method_5628(), listOf("middle")
                    )
                )
                DelayHandler.addDelay(
                    74, DelayHandler.DelayedAction(
                        action = megaPlainAction(pokemon),
                        endAction = megaPlainEnd
                    )
                )
            }
        }
    }

    /**
     * The check and the work happen inside the returned lambda, so they run when DelayHandler
     * fires it, not when it is built. The ability name is stored before any aspect is applied,
     * which lets handleMegaBandState restore it after reverting. A null activePokemon skips the
     * entity check.
     */
    private fun megaFormAction(config: FlourishConfig.ItemConfig, pokemon: PokemonEntity, activePokemon: ActiveBattlePokemon?): () -> Unit = {
        if (activePokemon == null || activePokemon.battlePokemon?.entity == pokemon) {
            pokemon.pokemon.persistentData.method_10582("old_ability", pokemon.pokemon.ability.name)
            for (aspect in config.aspectValues) PokemonProperties.parse(aspect).apply(pokemon.pokemon)
        }
    }

    /**
     * Reuses megaFormAction with a config whose only aspect string is "mega=true".
     */
    private fun megaDefaultAction(pokemon: PokemonEntity, activePokemon: ActiveBattlePokemon?) =
        megaFormAction(FlourishConfig.ItemConfig(aspectValues = listOf("mega=true")), pokemon, activePokemon)

    /**
     * Passes null so that the battle-slot check in megaFormAction always passes.
     */
    private fun megaPlainAction(pokemon: PokemonEntity) = megaDefaultAction(pokemon, null)

    /**
     * Each end callback logs only when debug is on.
     */
    private val megaFormEnd = debugLog("Mega form change finished")
    private val megaDefaultEnd = debugLog("Mega default change finished")
    private val megaPlainEnd = debugLog("Mega plain change finished")

    private fun debugLog(message: String): () -> Unit = { if (ConfigManager.CONFIG.debug) Cobblemon.LOGGER.info(message) }

    /**
     * equipType controls the search. ALL scans all of field_7547, HOTBAR scans indices 0 to 8 of
     * it, and OFFHAND looks only at the method_6079 stack. A stack matches when its showdownItem
     * equals "mega_keystone".
     */
    fun getMegaKeystone(player: class_3222) : class_1799? {
        val stone = when (ConfigManager.CONFIG.equipType) {
            FlourishConfig.EquipType.ALL -> player.method_31548().field_7547.find { it.method_57824(ComponentRegistry.SHOWDOWN_ITEM)?.showdownItem == "mega_keystone" }
            FlourishConfig.EquipType.HOTBAR -> player.method_31548().field_7547.subList(0, 9).find { it.method_57824(ComponentRegistry.SHOWDOWN_ITEM)?.showdownItem == "mega_keystone" }
            FlourishConfig.EquipType.OFFHAND -> if (player.method_6079().method_57826(ComponentRegistry.SHOWDOWN_ITEM) && player.method_6079().method_57824(ComponentRegistry.SHOWDOWN_ITEM)?.showdownItem == "mega_keystone") player.method_6079() else null
        }

        // The value returned is event.megaStone read after MEGA_STONE_CHECK listeners have run,
        // not the scan result directly.
        val event = MegaStoneCheckEvent(player, stone)
        FlourishEvents.MEGA_STONE_CHECK.emit(event)

        return event.megaStone
    }

    /**
     * Called on every tick for each player, both in and out of battle.
     */
    private fun handleMegaBandState(player: class_3222) {
        if (!player.isInBattle()) {
            for (pokemon in Cobblemon.storage.getParty(player)) {
                // This is an exact element match: an aspect "mega" takes this branch, while
                // "mega_y" contains "mega" but is not equal to it, so it falls through to the else
                // branch.
                if (pokemon.aspects.contains("mega")) {
                    PokemonProperties.parse("mega=false").apply(pokemon)
                    if (pokemon.persistentData.method_10545("old_ability")) {
                        val ability = Abilities.get(pokemon.persistentData.method_10558("old_ability"))?.create()
                        // "old_ability" is removed only when Abilities.get resolves the stored
                        // name; otherwise the key stays and is tried again on the next tick.
                        if (ability != null) {
                            pokemon.updateAbility(ability)
                            pokemon.persistentData.method_10551("old_ability")
                        }
                    }
                } else {
                    val heldItem = pokemon.heldItem()
                    if (heldItem.method_7960()) continue
                    // This is a substring test, so here it catches aspects such as "mega_y". It
                    // then applies the defaultAspectValues of the held item's config; an item with
                    // no config changes nothing.
                    if (pokemon.aspects.any { it.contains("mega") }) {
                        val config = heldItem.method_57824(ComponentRegistry.SHOWDOWN_ITEM)?.showdownItem
                            ?.let { ConfigManager.CONFIG.items[it] }
                        if (config != null) {
                            if (config.defaultAspectValues.isNotEmpty()) {
                                for (aspect in config.defaultAspectValues) {
                                    PokemonProperties.parse(aspect).apply(pokemon)
                                }
                            }
                        }
                    }
                }
            }
        }

        val keystoneId = class_2960.method_60655("cobblemon", "key_stone")
        // Check if the player has a Mega Keystone
        val keystone = getMegaKeystone(player)
        // Add or remove the Mega Keystone from the player's key items
        val playerData = Cobblemon.playerDataManager.getGenericData(player)
        // This sync runs whatever the battle state. The contains checks keep keyItems from gaining
        // duplicate entries and avoid removing an entry that is not there.
        if (keystone != null) {
            if (!playerData.keyItems.contains(keystoneId)) {
                playerData.keyItems.add(keystoneId)
            }
        } else {
            if (playerData.keyItems.contains(keystoneId)) {
                playerData.keyItems.remove(keystoneId)
            }
        }
    }
}
