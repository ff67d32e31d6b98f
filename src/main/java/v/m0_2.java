/*
 * A plain holder of five untyped fields, each null until assigned.
 */
package v;

public class m0_2 {
    public Object a;
    public Object b;
    public Object d;
    public Object e;
    public Object f;

    public m0_2() {
    }
}
