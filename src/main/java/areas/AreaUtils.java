/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package areas;

public class AreaUtils {
}
