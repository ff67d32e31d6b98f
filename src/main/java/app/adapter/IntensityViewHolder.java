package app.adapter;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;
import app.itinerary.GeniusActivityHolder;

import com.globus.cosmos.guides.R;

import ui.list.Identifiable;

public final class IntensityViewHolder extends BaseViewHolder
{
    public final TextView nameView;
    public final SeekBar intensitySeekBar;

    public IntensityViewHolder(View itemView, GeniusActivityHolder data) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.itemName);
        this.intensitySeekBar = itemView.findViewById(R.id.itemSB);
        // Kind 0 sends this bar's stop-tracking event to the intensity-saving branch of
        // IntensityListener.
        this.intensitySeekBar.setOnSeekBarChangeListener(new IntensityListener(this, data, 0));
    }

    @Override
    public final void setItem(final Identifiable I) {
        var item = (IntensityItem)I;
        this.item = item;
        this.nameView.setText(item.name);
        // This is the inverse of the listener's progress / 24: intensity 1.5 becomes progress 36.
        // Rounding to the nearest step absorbs float error in the stored value.
        var progress = (int)Math.round(item.intensity * 24.0);
        this.intensitySeekBar.setProgress(progress);
    }
}
