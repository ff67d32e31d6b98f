package app.util3;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.function.Supplier;

import org.apache.commons.lang3.Validate;

/**
 * Supplies either an index derived from a date and a date array, or the result of Validate.a
 * for a message and its arguments, depending on the kind.
 */
public final class ValueSupplier implements Supplier {
    public final int ID_FIELD;
    public final Serializable first;
    public final Serializable second;

    public ValueSupplier(Serializable first, Serializable second, int kind) {
        this.ID_FIELD = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        // Any kind other than 0 takes the default branch, which expects a String message and an
        // Object array.
        switch (this.ID_FIELD) {
            case 0:
                // Kind 0 needs first to be a LocalDateTime array and second a LocalDateTime; other
                // types throw ClassCastException.
                LocalDateTime[] dates = (LocalDateTime[]) this.first;
                LocalDateTime cal = (LocalDateTime) this.second;
                // An empty array gives 1, a date before the first entry gives 0, otherwise length
                // plus one, e.g. three dates give 4.
                return dates.length > 0 ?
                        (cal.isBefore(dates[0]) ? Integer.valueOf(0) :
                                Integer.valueOf((dates.length + 1))): Integer.valueOf(1);
            default:
                return String.format((String) this.first, (Object[]) this.second);
        }
    }
}
