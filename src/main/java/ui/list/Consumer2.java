package ui.list;

/**
 * Receives a value.
 */
public interface Consumer2 extends ItemConsumer {
  /**
   * Takes an untyped value; implementations decide what it must be.
   */
  @Override
  void accept(Object input);
}
