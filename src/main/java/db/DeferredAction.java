package db;

public class DeferredAction {

    public DeferredAction(app.expense.ExpenseEditFragment a0, int a1) {
    }
}
