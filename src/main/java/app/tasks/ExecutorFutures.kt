/*
 * Exposes one static helper that wraps an executor, a name and a block in a tag-0 DispatchAdapter,
 * submits it through BitmapLoader and returns the resulting future.
 */
package app.tasks

import app.messages.BitmapLoader
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

abstract class ExecutorFutures {

    companion object {
        @JvmStatic
        fun futureOf(executor: Executor, name: String, body: () -> Any?): ListenableFuture<*> {
            return BitmapLoader.submit(DispatchAdapter(executor, name, body, 0))
        }
    }
}
