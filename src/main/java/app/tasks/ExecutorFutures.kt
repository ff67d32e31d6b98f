package app.tasks

import androidx.concurrent.futures.n_2
import app.messages.BitmapLoader
import java.util.concurrent.Executor

abstract class ExecutorFutures {

    companion object {
        @JvmStatic
        fun futureOf(executor: Executor, name: String, body: () -> Any?): n_2<*> {
            // Tag 0 is passed, with executor, name and body forwarded unchanged.
            return BitmapLoader.submit(DispatchAdapter(executor, name, body, 0))
        }
    }
}
