package com.google.android.material.datepicker;

/**
 * The listener of a date picker's confirmed selection under its short name: a gets the selection.
 */
public interface v_2 extends MaterialPickerOnPositiveButtonClickListener<Object> {
    void a(Object selection);

    @Override
    default void onPositiveButtonClick(Object selection) {
        a(selection);
    }
}
