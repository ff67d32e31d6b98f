/*
 * An empty key class; CallOptionKeys.valueKey holds one shared instance.
 */
package rpc;

public class CallOptionKey {
}
