/*
 * Weather panel that inflates its layout in the constructor, starts hidden, and keeps a location
 * and location key for later refreshes. refreshWeather passes the view, the location and either a
 * forced reload or the stored key to a MultiCursorLoader on a background executor.
 * createForecastItem builds one forecast entry, with margins set by its position in the row. The
 * Celsius/Fahrenheit switch starts from UserPrefs, and a ToggleListener handles its changes.
 */
package com.velbevik.view.fragment.weather;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.concurrent.AppExecutors;
import app.cursor.loader.MultiCursorLoader;
import app.location.LocationCache;
import app.locale.UserPrefs;
import listeners.DownloadErrorListener;
import app.ui2.ToggleListener;
import util.AppUtils;
import app.util2.FontCache;

import com.globus.cosmos.guides.R;
import com.velbevik.weather.view.SwitchTemperatureUnitButton;

import forecast.CurrentCondition;

public class WeatherView extends FrameLayout {

    public static final int textSize = 0;
    public TextView iconView;
    public TextView tempView;
    public TextView titleView;
    public ViewGroup forecastContainer;
    public SwitchTemperatureUnitButton temperatureUnitSwitch;
    public Location location;
    public String locationKey;
    /**
     * Starts true. Each refreshWeather call sets it: true for a new location, false when the
     * stored one is reused.
     */
    public boolean forceRefresh = true;
    public DownloadErrorListener visibilityListener;

    public WeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getLayout is a virtual call made from the constructor, before subclass fields are set,
        // so overrides must return a fixed layout id.
        LayoutInflater.from(context).inflate(getLayout(), this, true);

        // In the layout editor it stops here with a yellow placeholder of at least 100 pixels, so
        // every child-view field stays null.
        if (isInEditMode()) {
            setMinimumHeight(100);
            setBackgroundColor(Color.YELLOW);
            return;
        }

        setVisibility(View.GONE);

        iconView = (TextView) findViewById(R.id.weatherIcon);
        iconView.setTypeface(FontCache.getClimaconsFont(context));
        tempView = (TextView) findViewById(R.id.weatherTemp);
        titleView = (TextView) findViewById(R.id.titleWeather);
        forecastContainer = (ViewGroup) findViewById(R.id.weatherForecastLL);
        temperatureUnitSwitch = (SwitchTemperatureUnitButton) findViewById(R.id.switchTemperatureUnitLL);
        // Checked shows ℃ and unchecked ℉, which matches the Celsius preference set below.
        temperatureUnitSwitch.setTextOn("\u2103");
        temperatureUnitSwitch.setTextOff("\u2109");
        temperatureUnitSwitch.setVisibility(GONE);
        temperatureUnitSwitch.setChecked(UserPrefs.isCelsiusUnit(context));
        temperatureUnitSwitch.setOnCheckedChangeListener(new ToggleListener(this, 1));

    }

    public final View createForecastItem(CurrentCondition currentCondition,
                                   int padd, int count, boolean shortSign, int i, LayoutInflater inflater,
                                   Context context) {
        // Inflated against forecastContainer but not attached, so the caller must add it. The
        // LinearLayout.LayoutParams cast below relies on that container being a LinearLayout.
        View item = inflater.inflate(R.layout.weather_forecast_items, forecastContainer, false);
        TextView tv = (TextView) item.findViewById(R.id.weatherIconTV);
        tv.setTypeface(FontCache.getClimaconsFont(context));
        tv.setText(currentCondition.icon);

        // shortSign picks formatLong and false picks formatShort. A current condition shows one
        // temperature, and any other shows min + " | " + max.
        if (shortSign) {
            if (currentCondition.isNow) {
                ((TextView) item.findViewById(R.id.temperatureTV)).setText(currentCondition.currentTemp.formatLong(context));
            } else {
                ((TextView) item.findViewById(R.id.temperatureTV)).setText(currentCondition.minTemp.formatLong(context) + " | " + currentCondition.maxTemp.formatLong(context));
            }
        } else {
            if (currentCondition.isNow) {
                ((TextView) item.findViewById(R.id.temperatureTV)).setText(currentCondition.currentTemp.formatShort(context));
            } else {
                ((TextView) item.findViewById(R.id.temperatureTV)).setText(currentCondition.minTemp.formatShort(context) + " | " + currentCondition.maxTemp.formatShort(context));
            }
        }

        // A blank date leaves the date view as the layout set it.
        if (currentCondition.isNow) {
            ((TextView) item.findViewById(R.id.dateTV)).setText(R.string.now);
        } else if (!AppUtils.isBlank(currentCondition.date)) {
            ((TextView) item.findViewById(R.id.dateTV)).setText(currentCondition.date);
        }

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) item.getLayoutParams();
        llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        llp.weight = 1.0f;
        // The first item has no left margin and the last no right margin, so the row meets the
        // container edges. For example, with count 3 and padd 8, items 0, 1 and 2 get left/right
        // margins 0/8, 8/8 and 8/0. With count 1 only the first branch applies.
        if (i == 0) {
            llp.setMargins(0, padd, padd, padd);
        } else if (i == (count - 1)) {
            llp.setMargins(padd, padd, 0, padd);
        } else {
            llp.setMargins(padd, padd, padd, padd);
        }
        return item;
    }

    public int getLayout() {
        return R.layout.weather_fragment;
    }

    /**
     * The base class answers by checking for a GuideWeatherView instance. TransportWeatherView
     * overrides this to return true.
     */
    public boolean isGuideWeather() {
        return (this instanceof GuideWeatherView);
    }

    public final void refreshWeather(boolean newLocation) {
        Location location = null;

        // A new location comes from LocationCache, clears the stored key and forces a reload.
        if (newLocation) {
            location = LocationCache.instance.getRecentLocation();
            locationKey = null;
            this.location = location;
            forceRefresh = true;
            AppExecutors.runBackground(new MultiCursorLoader(this, location, true, null));
        } else {
            // Otherwise the stored location and key are kept as they are, and the loader runs
            // unforced with that key.
            locationKey = this.locationKey;
            location = this.location;
            this.locationKey = locationKey;
            this.location = location;
            forceRefresh = false;
            // The load runs on a background executor, so this method returns before any weather is
            // shown.
            AppExecutors.runBackground(new MultiCursorLoader(this, location, false, locationKey));
        }
    }

    public void setOnDownloadWeatherError(DownloadErrorListener downloadErrorListener) {
        // Only stored here. It is null until a caller sets it.
        this.visibilityListener = downloadErrorListener;
    }
}
