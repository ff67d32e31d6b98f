package text.escape;

/**
 * Escapes the characters of string values.
 */
public abstract class Escaper {

  /** Escape a string according to a given implementation. */
  public abstract String escape(String input);
}
