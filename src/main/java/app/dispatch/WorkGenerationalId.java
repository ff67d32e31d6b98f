/*
 * Holds a work spec id string in one public mutable field.
 */
package app.dispatch;

public class WorkGenerationalId {
    public String workSpecId;

    public WorkGenerationalId() {
    }
}
