/*
 * Holds a fixed two-way mapping between three Priority constants and the integers 0, 1 and 2,
 * built once when the class loads.
 */
package app.priority;

import android.util.SparseArray;

import app.transport.Priority;

import java.util.HashMap;

public abstract class PriorityMapping
{
    public static final SparseArray<Priority> priorityByValue;
    public static final HashMap<Priority, Integer> valueByPriority;
    
    static {
        priorityByValue = new SparseArray<Priority>();
        (valueByPriority = new HashMap<Priority, Integer>()).put(Priority.DEFAULT, 0);
        PriorityMapping.valueByPriority.put(Priority.VERY_LOW, 1);
        PriorityMapping.valueByPriority.put(Priority.HIGHEST, 2);
        // The reverse table is filled from the forward map so both agree; SparseArray.append still
        // keeps keys sorted when HashMap iteration is not ascending.
        for (final Priority key : PriorityMapping.valueByPriority.keySet()) {
            PriorityMapping.priorityByValue.append((int)PriorityMapping.valueByPriority.get(key), key);
        }
    }

    /**
     * Throws for any Priority outside the three mapped constants, including null.
     */
    public static int priorityToValue(final Priority priority) {
        final Integer value = PriorityMapping.valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }
    
    /**
     * Only 0, 1 and 2 resolve; for example, 2 returns HIGHEST and 3 throws.
     */
    public static Priority valueToPriority(final int n) {
        final Priority priority = PriorityMapping.priorityByValue.get(n);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException("Unknown Priority for value " + n);
    }
}
