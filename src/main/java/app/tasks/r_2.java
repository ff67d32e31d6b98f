/*
 * A public class with no fields, methods or constructors.
 */
package app.tasks;

public class r_2 {
}
