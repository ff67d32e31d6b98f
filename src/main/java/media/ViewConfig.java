/*
 * A view configuration type that declares no members.
 */
package media;

public class ViewConfig {
}
