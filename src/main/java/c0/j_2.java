/*
 * Five untyped public fields, a to e, each null until assigned.
 */
package c0;

public class j_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
