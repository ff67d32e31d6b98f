/*
 * Declares the class DecodeOptions in the options package, with no members.
 */
package options;

public class DecodeOptions {
}
