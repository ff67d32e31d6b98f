/*
 * Carries an int a and an Object b; the constructor takes a String and a Bundle and leaves the
 * fields at 0 and null.
 */
package app.support;

public class j3_2 {
    public int a;
    public Object b;

    public j3_2(String a0, android.os.Bundle a1) {
    }
}
