/*
 * Builds a Typeface from the fonts of a request, tried in array order, using the first whose
 * content URI opens for reading. IMPL is a shared instance that keeps no state.
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import fontrequest.FontInfo;

/**
 * Makes a Typeface from the first font file of a font request that opens.
 */
public class TypefaceFactory {
    public static final TypefaceFactory IMPL = new TypefaceFactory();

    public Typeface create(Context context, FontInfo[] fonts, int style) {
        for (FontInfo font : fonts) {
            // Any failure in opening or building a font is swallowed, so the loop moves on to the
            // next font; the descriptor is closed after each try.
            try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(font.uri, "r")) {
                if (fd != null) {
                    return Typeface.create(new Typeface.Builder(fd.getFileDescriptor()).build(), style);
                }
            } catch (Exception ignored) {
            }
        }
        // Reached when fonts is empty or when none of them yields a typeface.
        return null;
    }
}
