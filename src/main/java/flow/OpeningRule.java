/*
 * Holds a mutable static untyped valueField and a public no-argument constructor.
 */
package flow;

public class OpeningRule {
    public static Object valueField;

    public OpeningRule() {
    }
}
