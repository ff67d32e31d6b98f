/*
 * Holds a public UUID id, which the no-argument constructor leaves null.
 */
package app.tasks;

public class WorkRequest {
    public java.util.UUID id;

    public WorkRequest() {
    }
}
