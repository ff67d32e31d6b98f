/*
 * A track format builder type with no members.
 */
package mediacore;

public class FormatBuilder {
}
