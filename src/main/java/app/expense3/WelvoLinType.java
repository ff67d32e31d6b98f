package app.expense3;

import com.globus.cosmos.guides.R;

/**
 * The orders the expense list can be sorted in. The label's string id is what the settings keep,
 * so fromResId turns a saved value back into its order.
 */
public enum WelvoLinType {
    DATE(R.string.Dates),
    TYPE(R.string.Category),
    PAYMENT_METHOD(R.string.Payment_method),
    CURRENCY(R.string.Currency);

    public final int textResId;

    WelvoLinType(int textResId) {
        this.textResId = textResId;
    }

    /** The order saved under the string id; DATE for an unknown one. */
    public static WelvoLinType fromResId(int textResId) {
        for (WelvoLinType type : values()) {
            if (type.textResId == textResId) {
                return type;
            }
        }
        return DATE;
    }
}
