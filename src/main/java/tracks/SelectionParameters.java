/*
 * An empty class with no data; TrackOption's constructor takes one but does not use it.
 */
package tracks;

public class SelectionParameters {

}
