/*
 * Pair of two strings, key and value, fixed in the constructor.
 */
package app.diff3;

public final class KeyValue {

  public final String key;
  public final String value;

  public KeyValue(final String key, final String value) {
    this.key = key;
    this.value = value;
  }
  
}
