/*
 * Four policy constants, REPLACE, KEEP, APPEND and APPEND_OR_REPLACE, in declaration order.
 */
package app.tasks;

public enum ExistingWorkPolicy {
    REPLACE, KEEP, APPEND, APPEND_OR_REPLACE
}
