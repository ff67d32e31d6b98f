/*
 * Declares an empty public class with no fields, methods or logic.
 */
package a7;

public class w0_2 {
}
