package ui.list;

/**
 * Receives a value.
 */
public interface Consumer2 {
  /**
   * Takes an untyped value; implementations decide what it must be.
   */
  void accept(Object input);
}
