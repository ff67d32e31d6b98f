/*
 * Declares a generic class with one type parameter and no members.
 */
package app.pending;

public class c_2<T> {
}
