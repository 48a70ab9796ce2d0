/*
 * Gson-read settings: a debug flag, an equip type and, per string key, a particle id with anchor
 * plus aspect and default aspect strings.
 */
package aster.amo.flourish.config

class FlourishConfig(
    val debug: Boolean = false,
    val equipType: EquipType = EquipType.ALL,
    val items: Map<String, ItemConfig> = mapOf()
) {
    enum class EquipType { ALL, HOTBAR, OFFHAND }

    class ItemConfig(
        val particleEffect: ParticleEffect = ParticleEffect(),
        val aspectValues: List<String> = listOf(),
        val defaultAspectValues: List<String> = listOf()
    )

    class ParticleEffect(val particle: String = "", val anchor: String = "")
}
