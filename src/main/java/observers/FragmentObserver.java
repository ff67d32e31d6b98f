/*
 * Declares the class FragmentObserver in the observers package, with no members.
 */
package observers;

public class FragmentObserver {
}
