/*
 * Declares no fields or methods; it extends only Object.
 */
package app.widget;

public class AutoResizeTextView {

}
