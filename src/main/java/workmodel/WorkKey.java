/*
 * Declares no members; instances carry nothing beyond their identity.
 */
package workmodel;

public class WorkKey {
}
