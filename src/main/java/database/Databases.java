/*
 * Declares an empty public class that adds no fields or methods.
 */
package database;

public class Databases {
}
