package core;

/** A value handed to ResourceFactory.create. */
public interface Extension {
}
