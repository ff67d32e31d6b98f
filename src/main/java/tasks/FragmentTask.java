/*
 * Declares an empty class in the tasks package, with no members.
 */
package tasks;

public class FragmentTask {
}
