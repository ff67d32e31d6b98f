/*
 * An interface that declares no methods for implementers to provide.
 */
package app.tasks;

public interface TaskListener {
}
