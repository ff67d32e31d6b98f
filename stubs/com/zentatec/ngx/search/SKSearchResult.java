/*
 * Stand-in for the offline map SDK's SKSearchResult: id (a), kind (b), name (c) and place (i).
 */
package com.zentatec.ngx.search;

import com.zentatec.ngx.SKCoordinate;

public class SKSearchResult {

    public enum SKSearchResultType {
        CITY,
        STREET,
        HOUSE_NUMBER
    }

    public final long a;
    public final SKSearchResultType b;
    public final String c;
    public final SKCoordinate i;

    public SKSearchResult(long id, SKSearchResultType type, String name, SKCoordinate coordinate) {
        this.a = id;
        this.b = type;
        this.c = name;
        this.i = coordinate;
    }
}
