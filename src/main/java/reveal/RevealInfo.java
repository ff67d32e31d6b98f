package reveal;

import com.google.android.material.circularreveal.CircularRevealWidget;

/** The center and radius of a circular reveal (Material's CircularRevealWidget.RevealInfo). */
public class RevealInfo extends CircularRevealWidget.RevealInfo {

    public RevealInfo(float centerX, float centerY, float radius) {
        super(centerX, centerY, radius);
    }
}
