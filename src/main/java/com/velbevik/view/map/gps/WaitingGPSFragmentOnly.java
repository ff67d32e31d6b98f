/*
 * Inherits all waiting-GPS behavior and only swaps the layout returned by getLayoutId.
 */
package com.velbevik.view.map.gps;

import com.globus.cosmos.guides.R;

public class WaitingGPSFragmentOnly extends WaitingGPSFragment {

    @Override
    public final int getLayoutId() {
        return R.layout.gps_waiting_navigation_text_medium_white;
    }
}
