/*
 * An empty public class in the loader package, with no fields or methods.
 */
package loader;

public class LoaderCallbacks {

}
