package app.expense3;

/** The ZMODELTYPE under which ExpenseSync stores and reads the translations of expense data. */
public enum ModelType {
    EXPENSE_CATEGORIES("expense_category"),
    PAYMENT_METHOD("payment_mode");

    private final String name;

    ModelType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
