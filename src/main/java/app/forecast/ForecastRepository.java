/*
 * An empty class with no fields or methods.
 */
package app.forecast;

public class ForecastRepository {

}
