/*
 * Loading the class sets index to 0 and builds a WorkerFactory log tag.
 */
package app.tasks

abstract class WorkerTags {
    companion object {
        @JvmField
        val index: Int

        init {
            index = 0
            LogTags.tagWithPrefix("WorkerFactory")
        }
    }
}
