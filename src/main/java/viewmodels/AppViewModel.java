/*
 * An empty class with no fields, methods or declared constructors.
 */
package viewmodels;

public class AppViewModel {
}
