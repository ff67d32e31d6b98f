/*
 * An empty class: it declares no fields and no methods.
 */
package k3;

public class Format {
}
