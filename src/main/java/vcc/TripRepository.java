/*
 * Declares no members, so its instances hold no state of their own.
 */
package vcc;

public class TripRepository {

}
