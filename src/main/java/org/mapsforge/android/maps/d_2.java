package org.mapsforge.android.maps;

/** A media session's play/pause key handler: c the session, b the pending key task. */
public class d_2 {
    public Object b;
    public Object c;
}
