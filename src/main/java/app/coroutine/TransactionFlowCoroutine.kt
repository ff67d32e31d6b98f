package app.coroutine

import androidx.room.InvalidationTracker
import androidx.work.impl.WorkDatabase_Impl
import app.dispatch.QueryCallable
import kotlinx.coroutines.channels.Channel

internal class TransactionFlowCoroutine(
    private val database: WorkDatabase_Impl,
    private val observer: InvalidationCallback,
    private val subscriber: Channel<Unit>,
    private val function: QueryCallable,
    private val consumer: Channel<Any?>,
) {
    suspend fun run() {
        val tracker = database.invalidationTracker
        // Room's tracker takes its own observer type, which hands each change on to this one.
        val roomObserver = object : InvalidationTracker.Observer(observer.tables) {
            override fun onInvalidated(tables: Set<String>) = observer.onInvalidated(tables)
        }
        tracker.addObserver(roomObserver)
        try {
            // Re-run the query for every invalidation signal and forward the result
            val signals = subscriber.iterator()
            while (signals.hasNext()) {
                signals.next()
                consumer.send(function.call())
            }
        } finally {
            tracker.removeObserver(roomObserver)
        }
    }
}
