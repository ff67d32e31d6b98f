/*
 * An empty public class with no fields or methods to call.
 */
package guidedata;

public class BrowseLoadTask {
}
