package app.coroutine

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
        val tracker = database.e
        tracker.addObserver(observer)
        try {
            // Re-run the query for every invalidation signal and forward the result
            val signals = subscriber.iterator()
            while (signals.hasNext()) {
                signals.next()
                consumer.send(function.call())
            }
        } finally {
            tracker.removeObserver(observer)
        }
    }
}
