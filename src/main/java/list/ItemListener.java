/*
 * Declares no fields or methods; instances have no behaviour.
 */
package list;

public class ItemListener {
}
