/*
 * An empty class that declares no fields, methods or constructors.
 */
package app.nearby;

public class PageSwitchTask {
}
