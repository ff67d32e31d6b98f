/*
 * A media info type that declares no members.
 */
package media;

public class MediaInfo {
}
