/*
 * Declares no fields or methods, so instances carry no state.
 */
package v7;

public class Options {
}
