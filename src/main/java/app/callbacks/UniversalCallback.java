/*
 * A class with no fields or methods of its own, so instances carry no state.
 */
package app.callbacks;

public class UniversalCallback {

}
