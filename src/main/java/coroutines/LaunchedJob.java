/*
 * Declares an empty public class that adds no members.
 */
package coroutines;

public class LaunchedJob {
}
