/*
 * An empty class with no fields, constructors or methods declared.
 */
package workstate;

public class WorkStates {
}
