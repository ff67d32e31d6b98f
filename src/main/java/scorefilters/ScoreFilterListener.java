/*
 * An empty class declaring no fields, constructors or methods of its own.
 */
package scorefilters;

public class ScoreFilterListener {
}
