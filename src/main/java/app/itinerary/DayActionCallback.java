/*
 * Declares a public class with no fields, methods or constructors.
 */
package app.itinerary;

public class DayActionCallback {

}
