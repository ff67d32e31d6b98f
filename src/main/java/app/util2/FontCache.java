/*
 * Loads typefaces from the app's assets and keeps them in static fields or a shared map so that
 * each file is read once. Each named getter loads its font on first call. On failure, the
 * Climacons getter stores Typeface.DEFAULT, while the other getters keep null and try again on the
 * next call. loadAssetFont caches any font by file name, and fontFromAttr finds that file name in
 * a style attribute. forStyle builds a Paint from a text appearance style instead.
 */
package app.util2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import com.globus.cosmos.guides.R;

import java.util.HashMap;

public abstract class FontCache {

    public static final HashMap typefaceCache = new HashMap();

    /** The same cache, under the name the map screens read it by. */
    public static final HashMap cache = typefaceCache;

    public static Typeface climaconsFont;

    public static Typeface ancillariesFont;

    public static Typeface expensesFont;

    public static Typeface mtripFont;

    public static Typeface subjectsFont;

    public static Typeface flightAmenitiesFont;

    public static Typeface spareTypeface2;

    public static Typeface spareTypeface3;

    public static Typeface getClimaconsFont(Context context) {
        if(climaconsFont == null) {
            try {
                climaconsFont = Typeface.createFromAsset(context.getAssets(), "fonts/Climacons.ttf");
            } catch(Exception ex) {
                // The fallback is cached, so a failed load is not retried while this field holds
                // DEFAULT.
                climaconsFont = Typeface.DEFAULT;
            }
        }
        return climaconsFont;
    }

    public static Typeface getSubjectsFont(Context context) {
        if(subjectsFont == null) {
            try {
                subjectsFont = Typeface.createFromAsset(context.getAssets(), "fonts/mtrip-subjects.ttf");
            } catch(Exception ex) {
                // Null is stored, so the next call tries the asset again.
                subjectsFont = null;
            }
        }
        return subjectsFont;
    }

    public static Typeface getMtripFont(Context context) {

        if(mtripFont == null) {
            try {
                mtripFont = Typeface.createFromAsset(context.getAssets(), "fonts/mtrip.ttf");
            } catch(Exception ex) {
                mtripFont = null;
            }
        }
        return mtripFont;
    }

    /** The app's own icon glyphs (special markers, transport icons): the mtrip font. */
    public static Typeface getIconFont(Context context) {
        // Returns the same cached instance as getMtripFont, and may return null when that font
        // failed to load.
        return getMtripFont(context);
    }

    public static Typeface getFontAwesomeFont(Context context) {
        // This also returns the mtrip font.
        return getMtripFont(context);
    }

    public static Typeface getExpensesFont(Context context) {

        if(expensesFont == null) {
            try {
                expensesFont = Typeface.createFromAsset(context.getAssets(), "fonts/expenses.ttf");
            } catch(Exception ex) {
                expensesFont = null;
            }
        }
        return expensesFont;
    }

    public static Typeface getAncillariesFont(Context context) {
        if(ancillariesFont == null) {
            try {
                ancillariesFont = Typeface.createFromAsset(context.getAssets(), "fonts/mtrip-ancillaries.ttf");
            } catch(Exception ex) {
            }
        }
        return ancillariesFont;
    }

    public static Typeface loadAssetFont(Context context, String fontFileName) {
        try {
            Typeface t = (Typeface)typefaceCache.get(fontFileName);
            if(t == null) {
                // Files are looked up under the assets "fonts/" folder and cached under the bare
                // file name.
                t = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
                typefaceCache.put(fontFileName, t);
            }
            return t;
        } catch(Exception ex) {
            // Any failure returns DEFAULT without caching it, so the same name is tried again on
            // the next call.
            return Typeface.DEFAULT;
        }
    }

    public static Typeface fontFromAttr(int attr, Context context) {
        TypedArray typedArray = null;
        try {
            // Reads the fontFileName attribute from the given style resource, then loads it
            // through loadAssetFont.
            typedArray = context.obtainStyledAttributes(attr, new int[]{R.attr.fontFileName});
            return loadAssetFont(context, typedArray.getString(0));
        } catch(Exception ex) {
        } finally {
            // The TypedArray is recycled on both the success and the failure path.
            if(typedArray != null) {
                typedArray.recycle();
            }
        }
        return Typeface.DEFAULT;
    }

    /** A paint with the text size, colour and typeface of a text appearance style. */
    public static android.graphics.Paint forStyle(int styleRes, Context context) {
        android.text.TextPaint paint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        // Copies the style's text size, colour and typeface onto the paint.
        new android.text.style.TextAppearanceSpan(context, styleRes).updateDrawState(paint);
        return paint;
    }
}
