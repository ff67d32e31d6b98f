package hb;

import j7.x_2;

/** An entry whose value was given as text, printed even when empty values are left out. */
public class l_2 extends x_2 {
    public l_2(int kind) {
        super(kind);
    }
}
