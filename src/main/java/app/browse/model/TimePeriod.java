/*
 * Empty class with no fields or methods of its own.
 */
package app.browse.model;

public class TimePeriod {
}
