/*
 * An empty public class: no fields, constructors or methods are declared.
 */
package h;

public class s_2 {
}
