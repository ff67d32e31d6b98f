/*
 * Stand-in for the offline map SDK's SKSearchListener.
 */
package com.zentatec.ngx.search;

import java.util.List;

public interface SKSearchListener {

    void onReceivedSearchResults(List results, boolean allResults);
}
