/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package app.options;

public class LoadOptions {
}
