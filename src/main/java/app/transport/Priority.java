/*
 * Three priority levels, declared in the order DEFAULT, HIGHEST, VERY_LOW.
 */
package app.transport;

public enum Priority {
    DEFAULT, HIGHEST, VERY_LOW;
}
