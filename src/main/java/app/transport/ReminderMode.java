/*
 * Five reminder states. Declaration order fixes each constant's ordinal.
 */
package app.transport;

public enum ReminderMode {
    MODE_CANCELED,
    MODE_ON_TIME,
    MODE_DELAY,
    MODE_EARLY,
    MODE_NONE
}
