package app.expense.list;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import app.expense3.Expense;
import app.expense3.WelvoLinType;
import callbacks.ImageCallbackListener;
import expenses.ExpenseListAdapter;

/**
 * The expense list's adapter under the names the list dialog, the swipe callback and the undo
 * button use: pinnedItems are the rows waiting for removal, pendingRunnables their scheduled
 * removals.
 */
public class ExpenseAdapter extends ExpenseListAdapter {
    public final ArrayList pinnedItems = pendingItems;
    public final HashMap pendingRunnables = pendingRemovals;

    public ExpenseAdapter(ImageCallbackListener listener, WelvoLinType mode, Context context) {
        super(listener, mode, context);
    }

    public Expense getItem(int position) {
        return getExpense(position);
    }

    /** The expense the list starts from: the first one once a list is committed. */
    public Expense selectedExpense;

    public void selectExpense(Expense expense) {
        this.selectedExpense = expense;
    }

    /** The undo of a swipe: the expense stays in the list. */
    public void removeItem(Expense expense) {
        cancelPendingRemoval(expense);
    }
}
