/*
 * An empty class with no fields or methods, holding no state.
 */
package checkin;

public class CheckInRepository {
}
