/*
 * Empty class with no fields or methods in package app.tracks.
 */
package app.tracks;

public class TrackList {
}
