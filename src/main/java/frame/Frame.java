package frame;

/**
 * One frame of a media stream.
 */
public class Frame {
}
