package text.escape;

import local.SharedThreadLocal;

public abstract class BufferHolder {
  /**
   * Source of the char scratch buffers read by ArrayCharEscaper during escaping.
   */
  public static final SharedThreadLocal charBuffers =
      new SharedThreadLocal(1);
}
