/*
 * Declares an empty class with no fields, constructors or methods.
 */
package device;

public class ActivityChecks {
}
