/*
 * Reads one State element of a state-set XML file from the parser's current tag, taking its
 * android:id and its constraints resource id from the styled attributes; the variants list starts
 * empty.
 */
package h1;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import com.globus.cosmos.guides.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * A State element of a state set: its id, the constraints it applies and its size variants.
 */
public class StateEntry {
    public int id;
    /**
     * Stays -1 when the element has no constraints attribute.
     */
    public int constraintId = -1;
    public final ArrayList<VariantEntry> variants = new ArrayList<>();

    public StateEntry(Context context, XmlPullParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableArrays.STATE);
        int count = a.getIndexCount();
        // Only attributes present on the tag are visited, so absent ones keep their field
        // defaults.
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.State_android_id) {
                id = a.getResourceId(index, id);
            } else if (index == R.styleable.State_constraints) {
                constraintId = a.getResourceId(index, constraintId);
            }
        }
        // Hands the TypedArray back to the framework; it must not be read after this.
        a.recycle();
    }
}
