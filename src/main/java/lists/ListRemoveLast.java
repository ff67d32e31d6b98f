/*
 * An empty public class in the lists package; it declares no members.
 */
package lists;

public class ListRemoveLast {
}
