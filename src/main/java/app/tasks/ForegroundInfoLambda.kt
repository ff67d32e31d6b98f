/*
 * Returns the wrapped Worker's getForegroundInfo() when kind is nonzero; kind 0 throws
 * IllegalStateException saying expedited requests need that method.
 */
package app.tasks

import androidx.work.Worker

class ForegroundInfoLambda(val worker: Worker, val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                throw IllegalStateException(
                    "Expedited WorkRequests require a Worker to provide an " +
                        "implementation for `getForegroundInfo()`",
                )
            }
            else -> worker.getForegroundInfo()
        }
}
