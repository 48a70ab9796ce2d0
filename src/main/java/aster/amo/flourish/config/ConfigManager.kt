/*
 * Loads config/flourish.json into CONFIG, first writing a pretty-printed default file if none
 * exists, so a fresh start leaves the defaults on disk.
 */
package aster.amo.flourish.config

import com.google.gson.GsonBuilder
import java.io.File

object ConfigManager {
    var CONFIG = FlourishConfig()

    fun load() {
        val gson = GsonBuilder().setPrettyPrinting().create()
        val file = File("config/flourish.json")
        if (!file.exists()) {
            file.parentFile.mkdirs()
            file.writeText(gson.toJson(FlourishConfig()))
        }
        CONFIG = gson.fromJson(file.readText(), FlourishConfig::class.java)
    }
}
