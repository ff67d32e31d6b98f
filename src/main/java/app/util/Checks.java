package app.util;

/**
 * {@link util.Checks} under the name these callers use.
 */
public class Checks extends util.Checks {
}
