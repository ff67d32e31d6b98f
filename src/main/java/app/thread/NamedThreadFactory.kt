/*
 * Makes every thread with the same fixed name and daemon flag, and returns each thread unstarted.
 */
package app.thread

import java.util.concurrent.ThreadFactory

/**
 * NamedThreadFactory
 *
 * 创建指定名称的线程，并按 [daemon] 设置是否为守护线程。
 */
class NamedThreadFactory(val name: String, val daemon: Boolean) :
    ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val result = Thread(runnable, name)
        result.isDaemon = daemon
        return result
    }
}
