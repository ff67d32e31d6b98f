/*
 * Holds a cruise row and sets up its listeners and image sliders in the constructor. Taps on the
 * booking details, the map button and the excursions button go to CruiseClickListener with actions
 * 0, 1 and 2. The main photo slider, the cruise logo and the airport photo slider each get an
 * image callback. The hidden map item layout is sized from the screen height. applyTheme later
 * recolours the texts and background and switches shadow backgrounds on the title and time strip.
 */
package app.itinerary.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.GenericCallbackAdapter;
import app.dispatch.DispatchHolder;
import app.dispatch2.KindDispatchListener;
import app.transport2.Cruise;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;
import app.util2.DeviceInfo;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

public final class CruiseHolder extends RecyclerView.ViewHolder {
    public final GenericCallbackAdapter airportPhotoSlider;
    public final View contentLayout;
    public final TextView cruiseNameText;
    public final TextView dateText;
    public final TextView depArrText;
    public final GenericCallbackAdapter photoSlider;
    public final View mapItemLayout;
    public final ImageViewWithCallBack logoView;
    public final View depArrTimeLayout;
    public final View excursionsButton;
    public final TextView excursionsIconText;
    public final TextView bookHotelText;

    public Cruise cruiseInfo;

    public CruiseHolder(View parent, TripEntryCallbacks callbacks) {
        super(parent);
        mapItemLayout = parent.findViewById(R.id.map_item_ll);
        // The map item block starts GONE, and nothing in this constructor shows it again.
        mapItemLayout.setVisibility(View.GONE);

        depArrTimeLayout = parent.findViewById(R.id.depArrTimeLL);
        contentLayout = parent.findViewById(R.id.contentItemLL);

        cruiseNameText = parent.findViewById(R.id.cruiseNameTV);
        depArrText = parent.findViewById(R.id.departureArrivalTV);

        View bookingLayout = parent.findViewById(R.id.bookingDetailsRL);
        bookingLayout.setOnClickListener(new CruiseClickListener(this, callbacks, 0));

        Context context = parent.getContext();
        dateText = parent.findViewById(R.id.dateTV);

        logoView = parent.findViewById(R.id.cruiseLogoIV);
        // The main photo spans full width, and its height fraction comes from the
        // appLargePicturePercentHeight resource.
        this.photoSlider = new GenericCallbackAdapter(1.0f, AppUtils.getFloatResource(R.dimen.appLargePicturePercentHeight, parent.getContext()), parent.findViewById(R.id.photoIV));
        
        this.photoSlider.setImageCallback(new DispatchHolder(this, context, false, 24));
        logoView.setImageCallBack(new org.maplibre.android.location.s_2(this, 5));

        View mapButton = parent.findViewById(R.id.show_map_btn);
        mapButton.setOnClickListener(new CruiseClickListener(this, callbacks, 1));

        float heightPropTileGroup = AppUtils.getFloatResource(R.dimen.mapPicturePercentHeight, parent.getContext());

        this.airportPhotoSlider = new GenericCallbackAdapter(1.0f, heightPropTileGroup, parent.findViewById(R.id.photo_airport_dep_iv));
        // The map block's height is the screen height times the mapPicturePercentHeight fraction;
        // for example, an 1800 px screen at 0.25 gives 450 px. The airport slider is built with
        // the same fraction.
        mapItemLayout.getLayoutParams().height = (int) (DeviceInfo.getInstance(parent.getContext()).screenHeight * heightPropTileGroup);
        airportPhotoSlider.setVisible(8);
        airportPhotoSlider.setImageCallback(new KindDispatchListener(this, 22));

        this.excursionsButton = parent.findViewById(R.id.excursionsBtn);
        this.excursionsButton.setOnClickListener(new CruiseClickListener(this, callbacks, 2));
        this.excursionsIconText = parent.findViewById(R.id.iconExcursionTV);

        // Book your hotel
        this.bookHotelText = parent.findViewById(R.id.bookYourHotelTv);
    }

    /**
     * The first colour goes to the date, departure-arrival and cruise name texts, and the second
     * becomes the content background. With highlight true, the title and time strip get shadow
     * drawables. Otherwise their backgrounds are set to colour 0, which clears any shadow left
     * from an earlier call, so a reused holder never keeps a stale shadow.
     */
    public final void applyTheme(int color, int dispute, boolean highlight) {
        contentLayout.setBackgroundColor(dispute);
        dateText.setTextColor(color);
        depArrText.setTextColor(color);
        cruiseNameText.setTextColor(color);

        TextView titleTV = cruiseNameText;
        View timeLayout = depArrTimeLayout;

        if (highlight) {
            titleTV.setBackgroundResource(R.drawable._bkg_shadow_gray_to_translucent1);
            timeLayout.setBackgroundResource(R.drawable._bkg_shadow_dark_to_translucent_2);
        } else {
            titleTV.setBackgroundColor(0);
            timeLayout.setBackgroundColor(0);
        }
    }
}
