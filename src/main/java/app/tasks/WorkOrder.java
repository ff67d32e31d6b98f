/*
 * An empty public class, with no fields or methods.
 */
package app.tasks;

public class WorkOrder {
}
