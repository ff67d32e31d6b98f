/*
 * A class with no members beyond its implicit default constructor.
 */
package app.tasks;

public class ScheduledWork {
}
