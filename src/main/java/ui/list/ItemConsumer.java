package ui.list;

/**
 * Receives an item of a list row; every {@link Consumer2} is one.
 */
public interface ItemConsumer {

  void accept(Object input);
}
