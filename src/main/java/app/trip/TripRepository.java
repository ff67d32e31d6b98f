/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.trip;

public class TripRepository {

}
