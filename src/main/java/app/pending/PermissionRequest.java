/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package app.pending;

public class PermissionRequest {
}
