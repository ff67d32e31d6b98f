/*
 * Has two constructors that set nothing; S and X always return null, and isConnected always
 * returns false.
 */
package app.support;

public class w_2 {

    public w_2() {
    }

    public Object S() {
        return null;
    }

    public Object X(app.support.j3_2 a0) {
        return null;
    }

    public boolean isConnected() {
        return false;
    }

    public w_2(Object a0, Object a1) {
    }
}
