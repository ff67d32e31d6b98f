package com.google.android.material.datepicker;

/**
 * CalendarConstraints.DateValidator under its short name: A tells whether a day may be picked.
 */
public interface b_2 extends CalendarConstraints.DateValidator {
    boolean A(long date);

    @Override
    default boolean isValid(long date) {
        return A(date);
    }
}
