/*
 * ItineraryDateFragment with the white layout. The parent's instanceof check also flags it as
 * white.
 */
package com.velbevik.view.component.calendar;

import com.globus.cosmos.guides.R;

public class ItineraryDateFragmentWhite extends ItineraryDateFragment {

    @Override
    public final int getLayoutResId() {
        return R.layout.itinerary_date_white_fragment;
    }

}
