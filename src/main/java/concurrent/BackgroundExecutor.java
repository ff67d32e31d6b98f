/*
 * Declares an empty public class that adds no members of its own.
 */
package concurrent;

public class BackgroundExecutor {
}
