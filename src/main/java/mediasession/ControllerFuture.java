/*
 * A controller future type that declares no members.
 */
package mediasession;

public class ControllerFuture {
}
