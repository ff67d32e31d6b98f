package attrs;

import com.globus.cosmos.guides.R;

/** The styleable attribute array of the font-aware text views. */
public class TextViewAttrs {
    public static final int[] FONT = {R.attr.fontFileName};
}
