/*
 * Declares a public class with no fields, methods or constructors.
 */
package app.history;

public class LocationHistoryDao {

}
