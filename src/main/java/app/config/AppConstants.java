/*
 * Holds app-wide constants: a fixed linen background color and the AWS region used as the default.
 */
package app.config;

import android.graphics.Color;

import com.amazonaws.regions.Regions;

public abstract class AppConstants {
    public static final int linenColor = Color.rgb(250, 240, 230);
    public static final Regions defaultRegion = Regions.US_EAST_1;
}
