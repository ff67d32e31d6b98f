package app.tasks

import androidx.concurrent.futures.k_2
import jobs.ScopeContext
import java.util.concurrent.CancellationException

// Runs the block and passes its result, cancellation or failure to the completer
suspend fun futureResolve(scope: ScopeContext, block: suspend (ScopeContext) -> Any?, completer: k_2) {
    try {
        val result = block(scope)
        completer.b(result)
    } catch (e: CancellationException) {
        completer.c()
    } catch (e: Throwable) {
        completer.d(e)
    }
}
