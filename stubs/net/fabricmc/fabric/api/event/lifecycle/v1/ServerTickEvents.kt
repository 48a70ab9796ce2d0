// Stand-in for Fabric API's tick event.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.minecraft.MinecraftServer

class Event<T> : ArrayList<T>() { fun register(listener: T) = add(listener) }

object ServerTickEvents { val START_SERVER_TICK = Event<(MinecraftServer) -> Unit>() }
