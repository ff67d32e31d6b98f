package app.expense.list;

import java.util.ArrayList;

public class ExpenseAdapter {
    public Object differ;
    public Object handler;
    public Object pendingRunnables;
    public ArrayList pinnedItems;
}
