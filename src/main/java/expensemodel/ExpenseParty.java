package expensemodel;

public class ExpenseParty {
    public String name;
    public Object shortName;
}
