/*
 * A trip repository type that declares no fields or methods.
 */
package app.trip.data;

public class TripRepository {

}
