/*
 * Has two constructors, and no fields hold the two arguments.
 */
package i9;

public class f_2 {

    public f_2() {
    }

    public f_2(Object a0, Object a1) {
    }
}
