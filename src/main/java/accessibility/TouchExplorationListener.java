/*
 * Declares a public interface that has no methods of its own.
 */
package accessibility;

public interface TouchExplorationListener {
}
