/*
 * Lazily yields the root and then every descendant in depth-first order. Each iterator() call
 * builds a fresh walk, so the sequence can be traversed more than once.
 */
package app.ui

import android.view.View
import android.view.ViewGroup

/**
 * 树遍历视图层次结构。
 *
 * @param view 开始遍历的根视图。
 */
class ViewTreeSequence(private val view: View) : Sequence<View> {

    /**
     * 先产出视图本身，再遍历其全部后代视图。
     */
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<View> = sequence<View> {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(ViewTreeIterator(ViewChildIterator(view, 0)) as Iterator<View>)
        }
    }.iterator()
}
