/*
 * Declares a single abstract method through which subclasses return a Throwable.
 */
package app.tasks3;

public abstract class TaskFailureBase {

    public abstract Throwable tryInternalFastPathGetFailure();
}
