/*
 * An empty class that declares no fields or methods.
 */
package prefs;

public class PrefStore {
}
