/*
 * An empty class with no fields or methods.
 */
package app.cruise;

import app.schedule.ListPair;

public class CruisePath {

}
