package app.welvolin;

import app.expense3.WelvoLinType;
import ui.list.Identifiable;

import java.util.Objects;

/**
 * Wraps one WelvoLinType as a list row. Equality compares the wrapped constant by reference,
 * and the row id is the constant's text resource id.
 */
public final class WelvoLinItem implements Identifiable {
    public final WelvoLinType welvoLin;

    public WelvoLinItem(WelvoLinType welvoLinType) {
        welvoLin = welvoLinType;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        // Uses the same rule as equals: the class must match exactly and the wrapped order type
        // must be identical.
        if (!(WelvoLinItem.class == obj.getClass() && welvoLin == ((WelvoLinItem) obj).welvoLin)) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {

        if (obj != null && WelvoLinItem.class == obj.getClass() && welvoLin == ((WelvoLinItem) obj).welvoLin)
            return true;
        return false;
    }

    @Override
    public final int getId() {
        return welvoLin.textResId;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(welvoLin);
    }
}
