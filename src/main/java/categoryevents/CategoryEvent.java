/*
 * The constructor ignores its int argument, and the class keeps no state.
 */
package categoryevents;

public class CategoryEvent {

    public CategoryEvent(int a0) {
    }
}
