/*
 * The constructor and the static get do nothing; get ignores its activity.
 */
package categories;

public class CategoryEventBus {

    public CategoryEventBus() {
    }

    public static void get(androidx.fragment.app.FragmentActivity a0) {
    }
}
