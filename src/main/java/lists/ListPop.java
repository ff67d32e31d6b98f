/*
 * An empty public class in the lists package, with no members.
 */
package lists;

public class ListPop {
}
