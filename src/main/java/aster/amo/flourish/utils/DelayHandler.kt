/*
 * Runs actions once their tick() count runs out; a due entry is removed before its action, then
 * its endAction, runs.
 */
package aster.amo.flourish.utils

object DelayHandler {
    class DelayedAction(val action: () -> Unit, val endAction: () -> Unit) { var ticksLeft = 0 }

    private val delays = mutableListOf<DelayedAction>()

    fun addDelay(ticks: Int, delayedAction: DelayedAction) {
        delayedAction.ticksLeft = ticks
        delays += delayedAction
    }

    fun tick() {
        // A copy: an action may add a delay.
        for (delay in delays.toList()) {
            // addDelay(2) fires on the second tick(); 0 or less fires on the first.
            if (--delay.ticksLeft > 0) continue
            delays -= delay
            delay.action()
            delay.endAction()
        }
    }
}
