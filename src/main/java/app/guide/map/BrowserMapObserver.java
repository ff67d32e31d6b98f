/*
 * An empty class that declares no fields or methods.
 */
package app.guide.map;

public class BrowserMapObserver {
}
