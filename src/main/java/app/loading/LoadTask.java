/*
 * A class with no fields, constructors or methods of its own.
 */
package app.loading;

public class LoadTask {
}
