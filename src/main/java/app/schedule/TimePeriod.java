/*
 * An enum with the single constant ALL, carrying two mutable public fields.
 */
package app.schedule;

public enum TimePeriod {
    ALL;

    public boolean canAutoFill;
    public Object maxItems;
}
