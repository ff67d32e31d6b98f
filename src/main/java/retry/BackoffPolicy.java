/*
 * Holds four untyped public fields and declares no methods.
 */
package retry;

public class BackoffPolicy {
    public Object maxRetries;
    public Object multiplier;
    public Object retryCount;
    public Object timeoutMs;
}
