/*
 * An empty type: no fields, no methods, only the default constructor.
 */
package w;

public class f_2 {
}
