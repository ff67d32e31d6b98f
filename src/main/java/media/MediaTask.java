/*
 * A media task type that declares no members.
 */
package media;

public class MediaTask {
}
