/*
 * Holds one mutable scheduler reference, typed as Object and null until assigned.
 */
package scheduling;

public class ScheduledItem {
    public Object scheduler;
}
