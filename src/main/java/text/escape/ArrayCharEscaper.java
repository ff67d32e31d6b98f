/*
 * Escapes strings by swapping chosen chars for replacement strings, looked up in an array indexed
 * by the char's code. A scan looks for the first char that has a replacement or lies outside
 * [safeMin, safeMax]. If it finds none, the input itself is returned; otherwise the rest is
 * rebuilt in a per-thread scratch buffer.
 */
package text.escape;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;


/**
 * An {@link Escaper} that takes a set of replacement characters and uses arrays for fast character replacements.
 */
public final class ArrayCharEscaper extends Escaper {
  public final char[][] replacements;
  public final int replacementsLength;
  public final char safeMin;
  public final char safeMax;

  public ArrayCharEscaper(CharEscaperBuilder builder, Map<Character, String> replacementMap, char safeMax) {
    // The table has one slot per char up to the largest key, so '>' as the largest key gives 63
    // slots. An empty map shares the zero-length table.
    this.replacements =
      replacementMap.isEmpty() ? CharTables.EMPTY : new char[Collections.max(replacementMap.keySet()) + 1][];
    for (char c : replacementMap.keySet()) {
      this.replacements[c] = replacementMap.get(c).toCharArray();
    }
    this.replacementsLength = replacements.length;
    this.safeMin = safeMax < 0 ? (char) 65535 : 0;
    this.safeMax = safeMax < 0 ? 0 : safeMax;
  }

  @Override
  public String escape(String str) {
    Objects.requireNonNull(str);

    for (int index = 0; index < str.length(); index++) {
      char c = str.charAt(index);
      // A char outside the safe range that has no replacement also leads here, but it is then
      // copied unchanged.
      if ((c < replacementsLength && replacements[c] != null) || c > safeMax || c < safeMin) {
        int inputLength = str.length();
        char[] buffer = (char[]) BufferHolder.charBuffers.get();
        Objects.requireNonNull(buffer);

        int destSize = buffer.length;
        // charsSkipped marks the start of the input not yet copied. Each such run is copied in
        // bulk when a replacement or the end of the input is reached.
        int charsSkipped = 0;
        int destIndex = 0;

        while (index < inputLength) {
          c = str.charAt(index);
          char[] replacement = c < replacementsLength ? replacements[c] : null;

          if (replacement != null) {
            int replaceLength = replacement.length;
            int charsToCopy = index - charsSkipped;
            int newSize = destIndex + charsToCopy;
            int totalSizeNeeded = newSize + replaceLength;

            if (destSize < totalSizeNeeded) {
              // Room for the rest of the input at twice its length, so few regrowths follow.
              destSize = totalSizeNeeded + 2 * (inputLength - index);
              // A negative size means the int sum overflowed.
              if (destSize < 0) {
                throw new AssertionError("Cannot increase internal buffer any further");
              }
              // The larger array is not put back into BufferHolder, so the thread's shared buffer
              // keeps its first size.
              char[] newBuffer = new char[destSize];
              if (destIndex > 0) {
                System.arraycopy(buffer, 0, newBuffer, 0, destIndex);
              }
              buffer = newBuffer;
            }

            if (charsToCopy > 0) {
              str.getChars(charsSkipped, index, buffer, destIndex);
              destIndex = newSize;
            }

            if (replaceLength > 0) {
              System.arraycopy(replacement, 0, buffer, destIndex, replaceLength);
              destIndex += replaceLength;
            }
            charsSkipped = index + 1;
          }
          index++;
        }

        // Example: "a<b" with '<' mapped to "&lt;" copies "a" and "&lt;" (destIndex 5,
        // charsSkipped 2), then this tail adds "b", giving "a&lt;b".
        int remainingStr = inputLength - charsSkipped;
        if (remainingStr > 0) {
          int endIndex = remainingStr + destIndex;
          if (destSize < endIndex) {
            if (endIndex < 0) {
              throw new AssertionError("Cannot increase internal buffer any further");
            }
            char[] newBuffer = new char[endIndex];
            if (destIndex > 0) {
              System.arraycopy(buffer, 0, newBuffer, 0, destIndex);
            }
            buffer = newBuffer;
          }
          str.getChars(charsSkipped, inputLength, buffer, destIndex);
          destIndex = endIndex;
        }
        // The String copies the chars, so later calls on this thread may overwrite the buffer
        // without changing this result.
        return new String(buffer, 0, destIndex);
      }
    }
    return str;
  }

}
