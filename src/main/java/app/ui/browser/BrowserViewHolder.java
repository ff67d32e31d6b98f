/*
 * RecyclerView holder for a browser card row. It looks up its card, image and title views once,
 * and wraps the row in a PhotoRowHolder. It also routes row clicks through an ActionClickListener
 * that holds this holder and the callback.
 */
package app.ui.browser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.itinerary.action.PhotoRowHolder;
import app.itinerary.ui.ActionClickListener;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.items.BorderItemCardView;
import deeplink.MultiCallback;

/***
 * {@link RecyclerView} adapter holder for browser view
 */
 public final class BrowserViewHolder extends RecyclerView.ViewHolder
{
     public final PhotoRowHolder cardModel;

     public final BorderItemCardView cardView;

     public final TextView titleView;

     public final View imageView;

     /**
      * Not set here. Whatever binds the holder is expected to fill rowPosition and selectedIndex.
      */
     public int rowPosition;

     public int selectedIndex;

    public BrowserViewHolder(MultiCallback callback, final View v)
    {
        super(v);
        // The click listener is given the holder itself, so it can read the holder's state when
        // the row is clicked.
        v.setOnClickListener(new ActionClickListener(this, callback, 26));

        cardView = (BorderItemCardView) v.findViewById(R.id.browserCV);
        imageView = v.findViewById(R.id.featuredIV);
        titleView = (TextView) v.findViewById(R.id.poiTitleTV);

        cardModel = new PhotoRowHolder(false, true, 1, v);
    }
}
