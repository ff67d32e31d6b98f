/*
 * Pairs two lists by passing both straight to the RouteSegments constructor.
 */
package app.schedule;

import java.util.ArrayList;

import app.route.RouteSegments;

public final class ListPair extends RouteSegments {
    public ListPair(ArrayList arrayList, ArrayList arrayList2) {
        super(arrayList, arrayList2);
    }
}
