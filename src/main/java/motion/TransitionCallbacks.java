/*
 * Declares an empty class with no fields, constructors or methods.
 */
package motion;

public class TransitionCallbacks {

}
