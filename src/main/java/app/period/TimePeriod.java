/*
 * Holds a single shared ACCOMMODATION instance; valueOf returns null for every argument.
 */
package app.period;

public class TimePeriod {
    public static final TimePeriod ACCOMMODATION = new TimePeriod();

    public static TimePeriod valueOf(int arg0) {
        return null;
    }
}
