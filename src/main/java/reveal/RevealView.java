package reveal;

import com.google.android.material.circularreveal.CircularRevealWidget;

/** A view that can be revealed in a circle (Material's CircularRevealWidget). */
public interface RevealView extends CircularRevealWidget {

    @Override
    reveal.RevealInfo getRevealInfo();
}
