/*
 * Declares an empty public class with no fields or methods.
 */
package collect;

public class ImmutableList {

}
