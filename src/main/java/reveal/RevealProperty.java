/*
 * Exposes getRevealInfo and setRevealInfo as the property circularReveal, so a property animator
 * can read and write a RevealView's reveal directly.
 */
package reveal;

import android.util.Property;

/** The reveal of a RevealView as an animatable property. */
public class RevealProperty extends Property<RevealView, RevealInfo> {
    public static final Property<RevealView, RevealInfo> CIRCULAR_REVEAL = new RevealProperty();

    public RevealProperty() {
        super(RevealInfo.class, "circularReveal");
    }

    @Override
    public RevealInfo get(RevealView view) {
        return view.getRevealInfo();
    }

    @Override
    public void set(RevealView view, RevealInfo value) {
        view.setRevealInfo(value);
    }
}
