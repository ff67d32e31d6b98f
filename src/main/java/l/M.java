/*
 * An empty class with no declared fields or methods.
 */
package l;

public class M {
}
