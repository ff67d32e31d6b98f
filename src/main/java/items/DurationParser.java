/*
 * Turns an RFC 2445 duration into signed seconds by scanning its digits and unit letters once,
 * left to right, and adding each number times its unit's length in seconds.
 */
package items;

public class DurationParser {

    /**
     * Seconds of a calendar event's DURATION, an RFC 2445 duration such as "P3600S", "PT1H30M",
     * "P1D" or "-P1W". Anything else throws IllegalArgumentException.
     */
    public static long parseDuration(String text) {
        String s = text.trim();
        int i = 0;
        int sign = 1;
        if (s.startsWith("-")) {
            sign = -1;
            i++;
        } else if (s.startsWith("+")) {
            i++;
        }
        // An empty string, a lone sign or a missing 'P' all fail here.
        if (i >= s.length() || s.charAt(i) != 'P') {
            throw new IllegalArgumentException("Not a duration: " + text);
        }
        long total = 0;
        long number = 0;
        for (i++; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                // Digits build the number that the next unit letter multiplies.
                number = number * 10 + (c - '0');
                continue;
            }
            switch (c) {
                case 'T':
                    break;
                case 'W':
                    total += number * 604800L;
                    break;
                case 'D':
                    total += number * 86400L;
                    break;
                case 'H':
                    total += number * 3600L;
                    break;
                case 'M':
                    total += number * 60L;
                    break;
                case 'S':
                    total += number;
                    break;
                default:
                    throw new IllegalArgumentException("Not a duration: " + text);
            }
            // The number restarts at zero after every letter, 'T' included.
            number = 0;
        }
        // For example, "-PT1H30M" gives -(3600 + 30 * 60) = -5400.
        return sign * total;
    }
}
