/*
 * An empty class that declares no fields or methods.
 */
package providers;

public class ComponentProvider {
}
