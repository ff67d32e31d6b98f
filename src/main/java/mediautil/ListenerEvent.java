/*
 * A listener event interface that declares no methods.
 */
package mediautil;

public interface ListenerEvent {
}
