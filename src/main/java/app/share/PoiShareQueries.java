/*
 * A class with no fields or methods besides its default constructor.
 */
package app.share;

public class PoiShareQueries {
}
