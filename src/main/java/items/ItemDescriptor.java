/*
 * An empty class: no state, no behaviour, no declared members.
 */
package items;

public class ItemDescriptor {
}
