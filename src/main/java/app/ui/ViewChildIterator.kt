/*
 * Walks one container by index and re-reads its size on every hasNext, so a ViewGroup's child
 * count stays live. The array constructor selects kind 2.
 */
package app.ui

import android.view.ViewGroup
import java.util.NoSuchElementException

/**
 * 按 [kind] 遍历 [target]：0 为 ViewGroup 的子视图，1 为只读列表，其余为数组。
 */
class ViewChildIterator(
    val target: Any,
    val kind: Int,
) :
    MutableIterator<Any> {

    constructor(array: Array<Any>) : this(array as Any, 2)

    var index = 0

    override fun hasNext() = when (kind) {
        0 -> index < (target as ViewGroup).childCount
        1 -> index < (target as AbstractList<*>).size

        else -> index < (target as Array<*>).size
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): Any = when (kind) {
        0 -> {
            (target as ViewGroup).getChildAt(index++) ?: throw IndexOutOfBoundsException()
        }

        1 -> {
            if (hasNext()) {
                (target as AbstractList<Any>)[index++]
            } else {
                throw NoSuchElementException()
            }
        }

        else -> {
            try {
                (target as Array<Any>)[index++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // The failed read had already advanced index, so it is stepped back before being
                // rethrown as NoSuchElementException.
                index--
                throw NoSuchElementException(e.message)
            }
        }
    }

    override fun remove() = when (kind) {
        // Removes the child just returned, at index - 1, and decrements index so the next call
        // lands on the view that shifted into that slot.
        0 -> (target as ViewGroup).removeViewAt(--index)
        else -> {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }

}
