/*
 * Declares a public class with no fields and no methods of its own.
 */
package expenseactions;

public class ExpenseRowCallback {
}
