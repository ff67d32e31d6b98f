/*
 * Varies WaitingGPSFragment by supplying its own layout and a tint loaded from a drawable
 * resource, which it returns as the gray color.
 */
package app.gps;

import android.content.res.ColorStateList;
import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.velbevik.view.map.gps.WaitingGPSFragment;

import compat.ColorCompat;

public class TintedGpsWaitingFragment extends WaitingGPSFragment {

    /**
     * Set only between onCreate and onDestroy; getGrayColor returns null outside that window.
     */
    public ColorStateList buttonTint;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttonTint = ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_button_main_color);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        buttonTint = null;
    }


    @Override
    public final ColorStateList getGrayColor() {
        return buttonTint;
    }


    @Override
    public final int getLayoutId() {
        return R.layout.gps_waiting_navigation_text_medium_green;
    }

} // TintedGpsWaitingFragment
