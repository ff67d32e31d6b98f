/*
 * Declares an empty public class with no members of its own.
 */
package data;

public class DataRepository {
}
