/*
 * An empty class with no fields or methods.
 */
package app.delete;

public class DeleteTaskFactory {

}
