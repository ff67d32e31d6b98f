/*
 * A class body with no fields, constructors or methods.
 */
package itinerary;

public class ItineraryQueries {

}
