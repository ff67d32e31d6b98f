/*
 * Abstract subclass of BaseFragment that adds nothing; LocationAwareFragment builds on it.
 */
package app.location2;

public abstract class PlainFragment extends BaseFragment {

}
