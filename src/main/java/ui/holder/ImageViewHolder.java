package ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevik.view.component.ImageViewWithCallBack;

/**
 * View holder for an {@link ImageViewWithCallBack} and its position.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageViewWithCallBack imageView;
    /**
     * The constructor sets neither field; imageView stays null and position 0 until they are
     * assigned.
     */
    public int position;

    /**
     * {@inheritDoc}
     */
    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
