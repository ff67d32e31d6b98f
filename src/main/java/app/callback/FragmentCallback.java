package app.callback;

public class FragmentCallback {

    public FragmentCallback(expense.ExpenseListDialog a0, int a1) {
    }
}
