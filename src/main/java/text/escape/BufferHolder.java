/*
 * Gives each thread its own 1024-char scratch buffer, created on first use.
 */
package text.escape;

public abstract class BufferHolder {
  public static final ThreadLocal<char[]> charBuffers =
      ThreadLocal.withInitial(() -> new char[1024]);
}
