/*
 * Declares a class with no members beyond the default constructor.
 */
package downstream;

public class DownstreamSink {
}
