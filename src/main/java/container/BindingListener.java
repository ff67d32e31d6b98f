/*
 * Declares an empty public interface that adds no methods.
 */
package container;

public interface BindingListener {
}
