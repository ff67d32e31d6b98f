/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package audiosink;

public class SilenceTrimmer {
}
