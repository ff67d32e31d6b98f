/*
 * Declares no fields or methods; only its type name is used.
 */
package styling;

public class StyleableAttrs {
}
