package core;

/** Something that can be released; what ResourceRef.release/detach hand back. */
public interface Releasable {
}
