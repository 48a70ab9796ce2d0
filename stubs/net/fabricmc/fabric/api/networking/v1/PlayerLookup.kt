// Stand-in for Fabric API's player lookup.
package net.fabricmc.fabric.api.networking.v1

import net.minecraft.class_1297

object PlayerLookup { fun tracking(entity: class_1297) = entity.tracking }
