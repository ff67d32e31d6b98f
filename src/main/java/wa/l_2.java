package wa;

import com.google.android.material.shape.RoundedCornerTreatment;

/**
 * Material's rounded corner treatment under the name its callers use.
 */
public class l_2 extends RoundedCornerTreatment {

    public l_2() {
        super();
    }
}
