/*
 * An empty public class: it declares no fields, constructors or methods.
 */
package guide.photo;

public class DialogContentFragment {
}
