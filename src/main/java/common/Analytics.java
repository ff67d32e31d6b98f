/*
 * Declares a public class with no fields or methods.
 */
package common;

public class Analytics {
}
