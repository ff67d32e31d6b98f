/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.messages;

public class Navigator {
}
