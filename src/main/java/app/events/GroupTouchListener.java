/*
 * An empty public class in the events package, with no members.
 */
package app.events;

public class GroupTouchListener {
}
