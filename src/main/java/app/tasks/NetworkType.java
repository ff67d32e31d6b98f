/*
 * Five network requirement constants, from NOT_REQUIRED to METERED, in declaration order.
 */
package app.tasks;

public enum NetworkType {
    NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED
}
