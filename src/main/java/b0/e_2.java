package b0;

import androidx.camera.core.impl.f1_2;

/**
 * A builder of the settings of a camera use: a is the kind of use (2 a preview), b the options it
 * fills, frozen by whoever builds the use.
 */
public final class e_2 {
    public final int a;
    public final f1_2 b = f1_2.j();

    public e_2(int kind) {
        this.a = kind;
    }
}
