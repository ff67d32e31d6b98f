/*
 * Declares no members and has only Object's behaviour.
 */
package app.task;

public class DeleteTaskFactory {
}
