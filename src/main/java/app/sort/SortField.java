/*
 * Three mutable static int fields naming sort keys: currency, date, payment method.
 */
package app.sort;

public class SortField {
    public static int CURRENCY;
    public static int DATE;
    public static int PAYMENT_METHOD;
}
