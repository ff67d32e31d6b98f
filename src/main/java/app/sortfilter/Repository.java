/*
 * A class with no fields or methods besides its default constructor.
 */
package app.sortfilter;

public class Repository {
}
