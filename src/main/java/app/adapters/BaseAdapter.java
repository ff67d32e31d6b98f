/*
 * Declares no fields or methods, so instances carry no state.
 */
package app.adapters;

public class BaseAdapter {

}
