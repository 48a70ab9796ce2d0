// Stand-in for Cobblemon's event observable.
package com.cobblemon.mod.common.api.reactive

class EventObservable<T> {
    private val handlers = mutableListOf<(T) -> Unit>()
    fun subscribe(handler: (T) -> Unit) { handlers += handler }
    fun emit(vararg events: T) = events.forEach { event -> handlers.forEach { it(event) } }
    fun post(vararg events: T, then: (T) -> Unit) { emit(*events); events.forEach(then) }
}
