/*
 * Declares an empty class with no fields or methods of its own.
 */
package u5;

public class x0_2 {
}
