/*
 * Marker interface declaring no methods; implementing it needs no code.
 */
package workmodel;

public interface WorkDispatcher {
}
