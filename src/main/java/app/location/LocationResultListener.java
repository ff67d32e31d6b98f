/*
 * An interface that declares no methods, so implementing it requires nothing.
 */
package app.location;

public interface LocationResultListener {
}
