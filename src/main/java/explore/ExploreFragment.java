/*
 * Declares a public class with no fields and no methods of its own.
 */
package explore;

public class ExploreFragment {

}
