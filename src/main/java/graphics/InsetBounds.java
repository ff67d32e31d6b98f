/*
 * Declares a public class with no fields or methods.
 */
package graphics;

public class InsetBounds {

}
