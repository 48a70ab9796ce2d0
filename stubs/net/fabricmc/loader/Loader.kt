// Stand-in for Fabric Loader, with Mixin's weaving of @Inject heads.
package net.fabricmc.loader

import com.google.gson.JsonParser
import net.fabricmc.api.ModInitializer
import org.spongepowered.asm.mixin.Shadow
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

object Loader {
    private val mixins = mutableListOf<Class<*>>()
    private fun json(name: String) = JsonParser.parseReader(javaClass.classLoader.getResourceAsStream(name)!!.reader()).asJsonObject

    fun launch() {
        val mod = json("fabric.mod.json")
        for (config in mod["mixins"].asJsonArray.map { json(it.asString) })
            config["mixins"].asJsonArray.forEach { mixins += Class.forName(config["package"].asString + "." + it.asString) }
        mod["entrypoints"].asJsonObject["main"].asJsonArray.forEach { (Class.forName(it.asString).getConstructor().newInstance() as ModInitializer).onInitialize() }
    }

    fun head(target: Any, method: String, vararg args: Any?): Boolean {
        val ci = CallbackInfo(method, true)
        for (mixin in mixins) for (handler in mixin.declaredMethods) {
            if (handler.getAnnotation(Inject::class.java)?.method?.any { it.startsWith("$method(") } != true) continue
            val instance = mixin.getConstructor().newInstance()
            for (field in mixin.declaredFields.filter { it.isAnnotationPresent(Shadow::class.java) })
                // Copies each @Shadow field by value into a fresh instance per call, whereas Mixin
                // makes shadows refer to the target's own field.
                field.apply { isAccessible = true }.set(instance, target.javaClass.getDeclaredField(field.name).apply { isAccessible = true }.get(target))
            handler.apply { isAccessible = true }.invoke(instance, *args, ci)
        }
        return ci.isCancelled
    }
}
