/*
 * An empty public class in the dispatch package, with no members.
 */
package app.dispatch;

public class WorkStatement {
}
