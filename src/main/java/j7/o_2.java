/*
 * Carries four untyped public fields and declares no methods.
 */
package j7;

public class o_2 {
    public Object a_3;
    public Object b;
    public Object c;
    public Object d;
}
