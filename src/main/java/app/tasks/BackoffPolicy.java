/*
 * Lists two backoff policies, EXPONENTIAL then LINEAR, in declaration order.
 */
package app.tasks;

public enum BackoffPolicy {
    EXPONENTIAL, LINEAR
}
