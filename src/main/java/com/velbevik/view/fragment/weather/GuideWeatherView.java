package com.velbevik.view.fragment.weather;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weather of a guide: its current condition leads the forecast strip instead of filling the
 * header (see WeatherView.isGuideWeather).
 */
public class GuideWeatherView extends WeatherView {
    public GuideWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
