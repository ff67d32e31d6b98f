/*
 * An empty class that declares no fields or methods.
 */
package presenters;

public class BaseListPresenter {
}
