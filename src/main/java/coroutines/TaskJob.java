/*
 * Declares an empty public class with no members of its own.
 */
package coroutines;

public class TaskJob {
}
