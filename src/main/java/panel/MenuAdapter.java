/*
 * Declares an empty class: no fields, methods or supertype beyond Object.
 */
package panel;

public class MenuAdapter {
}
