/*
 * Declares nothing; instances carry no state and have no behaviour.
 */
package k3;

public class f0_2 {
}
