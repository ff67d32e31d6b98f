/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package tripsearch;

public interface ActivityContract {

}
