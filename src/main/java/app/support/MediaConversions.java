/*
 * Static conversion of a media entry and a bitmap into a description.
 */
package app.support;

public class MediaConversions {

    public static app.compat.MediaDescription2 toDescription(app.common.MediaEntry a0, android.graphics.Bitmap a1) {
        return null;
    }
}
