/*
 * A class with no fields, constructors or methods.
 */
package layout;

public class LayoutUtils {
}
