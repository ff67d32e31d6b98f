/*
 * Declares no fields or methods; instances hold no state.
 */
package jobs;

public class ScopeContext {
}
