/*
 * Declares a public class with no fields or methods.
 */
package fz;

public class w_2 {
}
