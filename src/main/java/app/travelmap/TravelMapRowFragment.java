/*
 * Shows one map point in a pager row. onCreate reads the MapPoi argument, and onViewCreated binds
 * the title, date, departure info and photo views, then fills them from that point. Departure info
 * and photo are hidden when there is nothing to show. onDestroy drops every view and data
 * reference.
 */
package app.travelmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.compat.ColorCompat;
import app.dialog.GenericCallbackAdapter;
import app.events.ImageLoader;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.location2.BaseFragment;
import app.poi3.MapPoi;
import app.util2.AppUtils;

public class TravelMapRowFragment extends BaseFragment {
    public MapPoi markerDataInfo;
    public TextView nameTV;
    public TextView dateTV;
    public TextView departureInfoBtn;
    public GenericCallbackAdapter photoIV;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // A missing argument leaves markerDataInfo null, and populateLayout then leaves the views
        // as inflated.
        markerDataInfo = (MapPoi) GuideUtilsKt.getParcelableCompat(getArguments(), "markerDataInfo", MapPoi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate( R.layout.travel_map_row, container, false );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        markerDataInfo = null;
        nameTV = null;
        dateTV = null;
        departureInfoBtn = null;
        photoIV = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        nameTV = view.findViewById(R.id.balloon_item_title);
        dateTV = view.findViewById(R.id.dateTV);
        dateTV.setBackgroundColor(ColorCompat.getColor(getContext(), R.color.mainColor));
        departureInfoBtn = view.findViewById(R.id.departureInfoBtn);
        // The two dimension resources give the photo's width and height. The adapter wraps the
        // photo view, which populateLayout later reaches through target.
        photoIV = new GenericCallbackAdapter(AppUtils.getDimensionValue( R.dimen.pictureBrowserPercentWidth, view.getContext()),
                AppUtils.getDimensionValue( R.dimen.appBrowserPicturePercentHeight, view.getContext()),
                (ImageViewWithCallBack) view.findViewById( R.id.photoIV));
        // Must run after the views above are found, since populateLayout writes to all of them.
        populateLayout();
    }

    private void populateLayout() {
        MapPoi dataInfo = markerDataInfo;
        if (dataInfo == null) {
            return;
        }
        nameTV.setText(dataInfo.title);
        dateTV.setText(dataInfo.date);
        // Blank departure info hides the button instead of showing an empty label.
        if (AppUtils.isBlankSequence(dataInfo.departureInfo)) {
            departureInfoBtn.setVisibility(View.GONE);
        } else {
            departureInfoBtn.setText(dataInfo.departureInfo);
        }
        String pictureUrl = dataInfo.pictureUrl;
        // Only http URLs are loaded, with the file name taken from the URL and the graphics
        // directory passed to ImageLoader. Any other value hides the photo.
        if (AppUtils.isHttpUrl(pictureUrl)) {
            String pictureName = AppUtils.getFileNameFromUrl(pictureUrl);
            ImageLoader.loadFromUrl(pictureName, pictureUrl, StoragePaths.getInstance(getContext()).graphicsDir(),
                    (ImageViewWithCallBack) photoIV.target);
        } else {
            photoIV.setVisible(View.GONE);
        }
    }
}
