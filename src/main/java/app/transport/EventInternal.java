/*
 * Empty class with no fields or methods.
 */
package app.transport;

public class EventInternal {

}
