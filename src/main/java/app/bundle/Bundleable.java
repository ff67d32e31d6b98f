package app.bundle;

/** Something that can be written to a bundle (what PlayerEventListener implementers are). */
public interface Bundleable {
}
