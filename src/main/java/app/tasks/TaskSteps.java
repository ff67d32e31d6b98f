/*
 * An interface without members; implementing it adds no methods to a class.
 */
package app.tasks;

public interface TaskSteps {
}
