// Stand-in for Minecraft (intermediary names) and its server.
package net.minecraft

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
    companion object { fun method_60655(namespace: String, path: String) = class_2960(namespace, path) }
}

class class_9331<T>

class class_1799(val item: String = "air") {
    private val components = HashMap<class_9331<*>, Any>()
    fun <T> method_57824(type: class_9331<T>) = components[type] as T?
    fun method_57826(type: class_9331<*>) = type in components
    fun <T : Any> method_57379(type: class_9331<T>, value: T) = components.put(type, value)
    fun method_7960() = item == "air"
}

class class_1661 { val field_7547 = MutableList(36) { class_1799() } }

open class class_1297 {
    private val id = ++ids
    val tracking = mutableListOf<class_3222>()
    fun method_5628() = id
    private companion object { var ids = 0 }
}

class class_3222 : class_1297() {
    private val inventory = class_1661()
    var offHand = class_1799()
    val messages = mutableListOf<class_2561>()
    val packets = mutableListOf<Any>()
    fun method_31548() = inventory
    fun method_6079() = offHand
    /**
     * Recorded in a list here, where Minecraft sends the message to the player's client.
     */
    fun method_43496(text: class_2561) { messages += text }
}

class class_2487 : HashMap<String, String>() {
    fun method_10545(key: String) = containsKey(key)
    fun method_10558(key: String) = get(key) ?: ""
    fun method_10582(key: String, value: String) = put(key, value)
    fun method_10551(key: String) = remove(key)
}

/**
 * Wraps the JSON string as is, where Minecraft parses it into a text component.
 */
class class_2561(val json: String) { object class_2562 { fun method_10877(json: String) = class_2561(json) } }

class class_3324 : ArrayList<class_3222>() { fun method_14571() = this }

class MinecraftServer {
    private val playerManager = class_3324()
    fun method_3760() = playerManager
    fun tick() = ServerTickEvents.START_SERVER_TICK.forEach { it(this) }
}
