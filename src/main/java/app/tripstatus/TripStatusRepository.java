/*
 * A trip status repository type that declares no fields or methods.
 */
package app.tripstatus;

public class TripStatusRepository {

}
