/*
 * Declares an empty class with no fields, constructors or methods.
 */
package details;

public class DetailsLauncher {
}
