/*
 * Declares no fields or methods; only its type name is used.
 */
package source;

public class OpeningRule {
}
