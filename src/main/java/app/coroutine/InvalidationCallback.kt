/*
 * Forwards a table invalidation to one of two targets chosen by type. Type 0 signals a Channel,
 * and any other type runs a fragment's invalidation runnable on the main thread.
 */
package app.coroutine

import android.os.Looper
import kotlinx.coroutines.channels.Channel
import threading.MainThreadTaskExecutor

internal class InvalidationCallback(
    tableNames: Array<String>,
    private val target: Any,
    private val type: Int,
) : InvalidationObserver(tableNames) {

    override fun onInvalidated(tables: Set<String?>) {
        when(type) {
            0 -> {
                (target as Channel<Unit>).trySend(Unit)
            }
            else -> {
                val arch = MainThreadTaskExecutor.getInstance()
                val runnable = (target as FlightInfoFragment).invalidationRunnable
                // Run directly on the main thread, post otherwise
                if (Looper.getMainLooper().thread == Thread.currentThread()) {
                    runnable.run()
                } else {
                    arch.postToMainThread(runnable)
                }
            }
        }

    }
}
