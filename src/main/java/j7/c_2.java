/*
 * Its only method, g, takes nothing and always returns null.
 */
package j7;

public class c_2 {

    public Object g() {
        return null;
    }
}
