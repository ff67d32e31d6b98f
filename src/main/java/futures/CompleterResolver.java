/*
 * A marker interface with no methods in the futures package.
 */
package futures;

public interface CompleterResolver {
}
