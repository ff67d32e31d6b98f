/*
 * Holds the weather view found in the item layout, plus an expansion flag that starts true.
 */
package app.weather;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.fragment.weather.WeatherView;

import app.adapter2.BaseViewHolder;

public final class WeatherViewHolder extends BaseViewHolder
{
    public final WeatherView weatherView;

    public boolean isExpanded = true;

    public WeatherViewHolder(View itemView)
    {
        super(itemView);

        weatherView = (WeatherView) itemView.findViewById(R.id.weatherView);
    }
}
