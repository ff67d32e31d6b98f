/*
 * Declares a public class without members, so it carries no state or behaviour.
 */
package guideactions;

public class IconClickTaskF {
}
