/*
 * A plain holder of one public string, contactsJson, with no behaviour.
 */
package app.trip;

public class TripGroup {
    public String contactsJson;
}
