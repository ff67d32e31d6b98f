/*
 * Declares an empty class with no fields, methods or supertype.
 */
package permissions;

public class Permissions {
}
