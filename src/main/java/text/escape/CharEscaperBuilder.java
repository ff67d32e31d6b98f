package text.escape;

import java.util.HashMap;

/**
 * Holds the character replacements and the safe maximum used to build an escaper.
 */

public final class CharEscaperBuilder {
  public final HashMap<Character, String> replacementMap = new HashMap<Character, String>();
  /**
   * The largest char value, so by default no character lies above the safe range.
   */
  public final char safeMax = '\uffff';

}
