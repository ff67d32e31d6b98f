/*
 * WeatherView variant that inflates the transport weather layout and always reports itself as
 * guide weather. The WeatherView constructor calls getLayout, so this override picks the inflated
 * layout.
 */
package com.velbevik.view.fragment.weather;

import android.content.Context;
import android.util.AttributeSet;

import com.globus.cosmos.guides.R;

public class TransportWeatherView extends WeatherView {
    public TransportWeatherView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public TransportWeatherView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public int getLayout() {
        return R.layout.weather_transport_fragment;
    }

    @Override
    public final boolean isGuideWeather() {
        return true;
    }
}
