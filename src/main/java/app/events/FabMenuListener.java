package app.events;

/** What listens to the clicks of a FabMenu (the FabClickCallback of its owner). */
public interface FabMenuListener {
}
