/*
 * Reads one Variant element from the parser's current tag, keeping a constraints resource id and
 * up to four size bounds, then tests a size against those bounds in matches. A bound left as NaN
 * does not limit.
 */
package h1;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import com.globus.cosmos.guides.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * A Variant element of a state: the constraints it applies within a range of sizes (in dp); an
 * unset bound does not limit.
 */
public class VariantEntry {
    public int constraintId = -1;
    /**
     * NaN marks a bound the tag did not set, and matches skips it.
     */
    public float minWidth = Float.NaN;
    public float minHeight = Float.NaN;
    public float maxWidth = Float.NaN;
    public float maxHeight = Float.NaN;

    public VariantEntry(Context context, XmlPullParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableArrays.VARIANT);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.Variant_constraints) {
                constraintId = a.getResourceId(index, constraintId);
            } else if (index == R.styleable.Variant_region_heightLessThan) {
                // The heightLessThan attribute sets the upper height bound, and heightMoreThan
                // sets the lower one.
                maxHeight = a.getDimension(index, maxHeight);
            } else if (index == R.styleable.Variant_region_heightMoreThan) {
                minHeight = a.getDimension(index, minHeight);
            } else if (index == R.styleable.Variant_region_widthLessThan) {
                maxWidth = a.getDimension(index, maxWidth);
            } else if (index == R.styleable.Variant_region_widthMoreThan) {
                minWidth = a.getDimension(index, minWidth);
            }
        }
        a.recycle();
    }

    /** True when a width and height (in dp) lie within this variant's bounds. */
    public boolean matches(float width, float height) {
        // Both bounds are inclusive: with minWidth 600, a width of 600 passes and 599 fails.
        // Example: minWidth 600 and only maxHeight 800 set gives width 700, height 900 → false at
        // the last check, and height 800 → true.
        if (!Float.isNaN(minWidth) && width < minWidth) {
            return false;
        }
        if (!Float.isNaN(minHeight) && height < minHeight) {
            return false;
        }
        if (!Float.isNaN(maxWidth) && width > maxWidth) {
            return false;
        }
        // An unset maxHeight accepts any height, including a NaN height.
        return Float.isNaN(maxHeight) || height <= maxHeight;
    }
}
