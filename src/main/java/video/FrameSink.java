/*
 * No fields and no methods; only the default constructor exists.
 */
package video;

public class FrameSink {
}
