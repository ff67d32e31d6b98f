/*
 * An empty public class in the listitems package, declaring no state or behaviour.
 */
package listitems;

public class Identifiable {
}
