/*
 * Holds a weather row that starts hidden and can be shown or collapsed with setRowVisible. Weather
 * download errors from the WeatherView are reported through a GenericCallbackAdapter built with
 * this holder and code 8.
 */
package app.guide.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.fragment.weather.WeatherView;

import app.dialog.GenericCallbackAdapter;

public final class WeatherViewHolder extends RecyclerView.ViewHolder {
    public final WeatherView weatherView;
    public final TextView titleName;
    public final TextView icon;
    public boolean visible=true;

    public WeatherViewHolder(View topView) {
        super(topView);
        // The row is hidden before any field is assigned; setRowVisible uses only itemView, which
        // super has already stored, and it needs that view to already have layout params.
        setRowVisible(View.GONE);
        this.icon = (TextView) topView.findViewById(R.id.iconTV);
        this.weatherView=topView.findViewById(R.id.weatherView);
        weatherView.setOnDownloadWeatherError(new GenericCallbackAdapter(this,8));
        this.titleName = (TextView) topView.findViewById(R.id.titleNameTV);
    }



    /**
     * GONE sets width and height to 0; any other value, including INVISIBLE, restores wrap-content
     * height and full width, so an invisible row still takes up space.
     */
    public void setRowVisible(int visibility) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // a hidden row takes no space in the list
        if (visibility==View.GONE) {
            params.height = 0;
            params.width = 0;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        itemView.setLayoutParams(params);
        itemView.setVisibility(visibility);
    }
}
