/*
 * Declares an empty public class that holds no state and offers no methods.
 */
package guidedata;

public class GuideRepository {
}
