/*
 * Adapts a Kotlin FileTreeWalk to a Kotlin AbstractIterator, where computeNext ends the iteration
 * only once the state deque is empty.
 */
package app.io;

import java.util.ArrayDeque;

import kotlin.collections.AbstractIterator;
import kotlin.io.FileTreeWalk;

public final class FileTreeIterator extends AbstractIterator
{
    public final ArrayDeque state = new ArrayDeque();

    public FileTreeIterator(FileTreeWalk walk)
    {
        throw null;
    }

    @Override
    public final void computeNext()
    {
        // ArrayDeque holds no nulls, so peek returns null only when the deque is empty; any queued
        // entry throws instead of reaching done().
        if (state.peek() != null) {
            throw new ClassCastException();
        }
        // mark the iteration as done
        done();
    }
}
