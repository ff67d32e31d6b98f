/*
 * Wraps a single untyped state reference, which is null until assigned.
 */
package tasks;

public class TaskStatus {
    public Object state;
}
