/*
 * Declares nothing; it has no fields, constructors or methods.
 */
package items;

public class ItemRegistration {
}
