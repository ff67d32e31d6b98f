package com.google.android.material.datepicker;

import android.view.View;
import android.widget.Checkable;

import app.guide.deeplink.Cancelable;

/**
 * The views of a screen part, kept by the places a to h that its builder fills.
 */
public final class d_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    /**
     * Shows the traveller's location row (e) for a travel with a position and the ship's row (b)
     * for a travel with a ship, each with its switch set as b and c set it.
     */
    public void bind(Cancelable travel) {
        ((View) e).setVisibility(travel != null && travel.hasCoordinate() ? View.VISIBLE : View.GONE);
        ((View) this.b).setVisibility(travel != null && travel.hasShip ? View.VISIBLE : View.GONE);
        b(travel);
        c(travel);
    }

    /** The traveller's remembered location as the travel has it: its switch (c) is on while the travel is active. */
    public void b(Cancelable travel) {
        ((Checkable) c).setChecked(travel != null && travel.isActive());
    }

    /** The ship's remembered location: its switch (a) is on while the travel has a ship and is active. */
    public void c(Cancelable travel) {
        ((Checkable) a).setChecked(travel != null && travel.hasShip && travel.isActive());
    }
}
