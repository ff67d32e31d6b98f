/*
 * An interface that declares no methods.
 */
package list;

public interface ContentComparable {
}
