/*
 * Holds one mutable static int, TYPE, which is zero until assigned and shared by every caller.
 */
package expensemodel;

public class ExpenseListMode {
    public static int TYPE;
}
