package androidx.lifecycle;

/**
 * MutableLiveData under its short name: f0_2 whose value may be set from outside.
 */
public class i0_2 extends f0_2 {
    public i0_2() {
    }

    public i0_2(Object value) {
        super(value);
    }
}
