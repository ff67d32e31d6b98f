/*
 * Stand-in for the offline map SDK's SKMultiStepSearchSettings: the level to search (listLevel),
 * the countryCode, the id of the result the search is within (parentId, -1 for none) and the
 * searchText.
 */
package com.zentatec.ngx.search;

public class SKMultiStepSearchSettings {

    public SKSearchManager.SKListLevel listLevel = SKSearchManager.SKListLevel.SK_LIST_LEVEL_CITY;
    public String countryCode;
    public long parentId = -1L;
    public String searchText;
}
