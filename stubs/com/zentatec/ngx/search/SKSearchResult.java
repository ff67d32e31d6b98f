/*
 * Stand-in for the offline map SDK's SKSearchResult: id, type, name and coordinate.
 */
package com.zentatec.ngx.search;

import com.zentatec.ngx.SKCoordinate;

public class SKSearchResult {

    public enum SKSearchResultType {
        CITY,
        STREET,
        HOUSE_NUMBER
    }

    public final long id;
    public final SKSearchResultType type;
    public final String name;
    public final SKCoordinate coordinate;

    public SKSearchResult(long id, SKSearchResultType type, String name, SKCoordinate coordinate) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.coordinate = coordinate;
    }
}
