/*
 * Declares a public class whose only member is an Object field, dialog.
 */
package app.imaging;

public class ImageCallbackListener {
    public Object dialog;
}
