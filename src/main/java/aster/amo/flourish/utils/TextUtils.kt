/*
 * Turns MiniMessage markup into Minecraft text by serializing the Adventure component to JSON and
 * parsing that JSON back.
 */
package aster.amo.flourish.utils

import net.kyori.adventure.text.minimessage.MiniMessage
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer
import net.minecraft.class_2561

fun String.parseToNative(): class_2561 =
    class_2561.class_2562.method_10877(GsonComponentSerializer.gson().serialize(MiniMessage.miniMessage().deserialize(this)))
