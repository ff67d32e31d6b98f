/*
 * Declares no fields or methods; only its type is available.
 */
package workbase;

public class BundleBuilder {
}
