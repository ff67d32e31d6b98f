/*
 * Declares a public class with no fields or methods.
 */
package gallery;

public class CursorQuery {
}
