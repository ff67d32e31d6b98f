/*
 * A class with a no-argument constructor; getRepository returns null whatever flag it gets.
 */
package base;

public class BaseViewModel {

    public BaseViewModel() {
    }

    public Object getRepository(boolean a0) {
        return null;
    }
}
