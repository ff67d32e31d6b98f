/*
 * Tells a Material date picker which day cells may be picked: a day is valid when its local date
 * lies between rangeStart and rangeEnd, both days included. It is Parcelable so the picker can
 * save and restore it. writeToParcel writes mode and then both bounds, and CREATOR reads them back
 * in that same order, so the two must change together. Every mode value leads to the same range
 * check in isValid.
 */
package app.cosmos.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import dates.TimeUtils;

import java.time.LocalDate;
import java.time.OffsetDateTime;

public final class DateRangeValidator implements CalendarConstraints.DateValidator {


    /**
     * Rebuilds a validator from a parcel; the bounds come back through readSerializable as
     * deserialized OffsetDateTime objects, so the read order must match writeToParcel.
     */
    public static final Parcelable.Creator<DateRangeValidator> CREATOR =
            new Parcelable.Creator<DateRangeValidator>() {
                @Override
                public DateRangeValidator createFromParcel(Parcel in) {
                    int mode = in.readInt();
                    OffsetDateTime start = (OffsetDateTime) in.readSerializable();
                    OffsetDateTime end = (OffsetDateTime) in.readSerializable();
                    return new DateRangeValidator(start, end, mode);
                }

                @Override
                public DateRangeValidator[] newArray(int size) {
                    return new DateRangeValidator[size];
                }
            };

    public final int mode;

    /**
     * Only the local date of each bound is compared, so its time of day does not narrow the range.
     */
    public final OffsetDateTime rangeStart;
    public final OffsetDateTime rangeEnd;

    public DateRangeValidator(OffsetDateTime start, OffsetDateTime end, int mode) {
        this.mode = mode;
        rangeStart = start;
        rangeEnd = end;
    }

    @Override
    public int describeContents() {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                break;
        }
        return 0;
    }

    /**
     * Writes mode, rangeStart and rangeEnd to the parcel; CREATOR reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        switch (mode) {
            case 0:
                writeNothing(flags, dest);
                break;
            case 1:
                writeNothing(flags, dest);
                break;
            default:
                break;
        }
        dest.writeInt(mode);
        dest.writeSerializable(rangeStart);
        dest.writeSerializable(rangeEnd);
    }

    private void writeNothing(int flags, Parcel dest) {
    }

    private void readNothing(int flags, Parcel dest) {
    }

    /**
     * Receives the cell's time in epoch milliseconds, divides by 1000 for TimeUtils.ofEpochSeconds
     * and compares only the resulting date. Example: with rangeStart on day D and rangeEnd on day
     * D+2, cells for D, D+1 and D+2 pass while D-1 and D+3 fail. Both bounds must be non-null,
     * since each is dereferenced for every cell.
     */
    @Override
    public boolean isValid(long l) {

        switch (mode) {
            case 0:
                OffsetDateTime dateCell = TimeUtils.ofEpochSeconds(l / 1000);

                LocalDate localDate = dateCell.toLocalDate();


                LocalDate start = rangeStart.toLocalDateTime().toLocalDate();

                LocalDate end = rangeEnd.toLocalDateTime().toLocalDate();

                // isEqual on both ends makes the range inclusive; isAfter and isBefore alone would
                // reject the first and last day.
                return localDate.isEqual(start) || localDate.isEqual(end) ||
                        (localDate.isAfter(start) && localDate.isBefore(end));
            default:
                dateCell = TimeUtils.ofEpochSeconds(l / 1000);

                localDate = dateCell.toLocalDate();

                start = rangeStart.toLocalDateTime().toLocalDate();

                end = rangeEnd.toLocalDateTime().toLocalDate();

                return localDate.isEqual(start) || localDate.isEqual(end) ||
                        (localDate.isAfter(start) && localDate.isBefore(end));
        }
    }

}
