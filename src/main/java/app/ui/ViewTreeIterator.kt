/*
 * Walks a tree in pre-order without recursion by keeping an explicit stack. For views, the stack
 * holds parent child-iterators and current is the iterator being drained. For the u2_2 tree, a
 * deque holds u2_2 nodes and current is the leaf to return next. hasNext only looks at current,
 * which is enough because next unwinds exhausted iterators, or precomputes the following leaf,
 * before it returns.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import com.google.protobuf.o_2
import com.google.protobuf.p_2
import com.google.protobuf.u2_2
import java.util.AbstractCollection
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.NoSuchElementException

/**
 * kind 0：深度优先遍历 View 树的所有后代视图。
 * kind 1：从左到右遍历 [u2_2] 树的 [o_2] 叶子节点。
 */
class ViewTreeIterator : Iterator<Any> {

    val kind: Int
    val stack: AbstractCollection<Any>?
    var current: Any?

    /**
     * 从子视图迭代器 [children] 开始深度优先遍历 View 树。
     */
    constructor(children: ViewChildIterator) : super() {
        kind = 0
        stack = ArrayList()
        this.current = children

    }

    constructor(root: p_2) : super() {
        kind = 1
        if (root is u2_2) {
            // Pushes the root and every u2_2 reached through e, so current starts at the first o_2
            // along that chain. The deque's initial capacity is root.t.
            val deque = ArrayDeque<Any>(root.t)
            stack = deque
            deque.push(root)
            var e = root.e
            while (e is u2_2) {
                deque.push(e)
                e = e.e
            }
            this.current = e as o_2
        } else {
            stack = null
            this.current = root as o_2
        }
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> {
                val iterator = current as Iterator<*>
                iterator.hasNext()
            }

            else -> return current != null
        }
    }

    override fun next(): Any {
        if (kind == 0) {
            val result = current as Iterator<*>
            val next = result.next()
            val stack1 = stack as ArrayList<Any>
            val view = next as View
            val iterator = (view as? ViewGroup)?.let { ViewChildIterator(it, 0) }
            // A ViewGroup with children pushes the iterator being drained and descends into it.
            // For example, root [A(a1), B] yields A, a1, B, after which the stack is empty and
            // hasNext is false.
            if (iterator != null && iterator.hasNext()) {
                stack1.add(result)
                current = iterator
            } else {
                // 当前层级已遍历完时，回到上一层的迭代器
                while (!(current as Iterator<*>).hasNext() && stack1.isNotEmpty()) {
                    current = stack1.removeAt(stack1.size - 1)
                }
            }

            return next

        } else return nextLeaf()

    }

    @Suppress("UNCHECKED_CAST")
    fun nextLeaf(): o_2 {
        val stack = this.stack as ArrayDeque<u2_2>?
        val current: o_2 =
            (this.current as o_2?) ?: throw NoSuchElementException()
        var result: o_2?
        do {
            // Pops a node and follows its f subtree down through e links, pushing each u2_2 on the
            // way, to reach the next o_2. Leaves whose isEmpty is true are skipped. An empty stack
            // leaves current null, which turns hasNext false.
            result =
                if (stack != null && stack.isNotEmpty()) {
                    val node = stack.pop()
                    var f = node.f
                    while (f is u2_2) {
                        stack.push(f)
                        f = f.e
                    }

                    f as o_2
                } else {
                    null
                }
        } while (result != null && result.isEmpty())

        this.current = result
        // Returns the leaf captured on entry, not the one just found.
        return current
    }


}
