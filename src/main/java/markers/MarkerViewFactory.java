/*
 * A factory type for marker views that declares no members.
 */
package markers;

public class MarkerViewFactory {
}
