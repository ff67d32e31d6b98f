/*
 * Stand-in for the offline map SDK's SKMultiStepSearchSettings: the level to search (a), the
 * country code (b), the id of the result the search is within (c, -1 for none) and the text (d).
 */
package com.zentatec.ngx.search;

public class SKMultiStepSearchSettings {

    public SKSearchManager.SKListLevel a = SKSearchManager.SKListLevel.SK_LIST_LEVEL_CITY;
    public String b;
    public long c = -1L;
    public String d;
}
