/*
 * Three mutable static int codes, each 0 until assigned.
 */
package comparison;

public class CompareResult {
    public static int GREATER;
    public static int LESS;
    public static int SAME;
}
