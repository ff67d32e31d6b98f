/*
 * A class with no fields or methods besides its default constructor.
 */
package app.state;

public class ObservableValue {
}
