/*
 * An empty class with no fields or methods beyond Object's.
 */
package rpc;

public class CallOptionValue {
}
