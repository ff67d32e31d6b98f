/*
 * A holder whose only field, listeners, is untyped and null until set.
 */
package v;

public class ResultListenerSet {
    public Object listeners;
}
