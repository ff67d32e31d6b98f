package wa;

import com.google.android.material.shape.EdgeTreatment;

/**
 * Material's plain (straight) edge treatment under the name its callers use.
 */
public class f_2 extends EdgeTreatment {

    public f_2(int unused) {
        super();
    }
}
