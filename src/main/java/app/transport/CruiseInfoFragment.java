/*
 * Cruise detail dialog built on TransportInfoFragment. bindTransportDetails fills in supplier,
 * ship, cruise name, night count, embarkation and disembarkation, dates and times, and notes from
 * one JSON object; an exception anywhere in it dismisses the dialog. The header image is held
 * through headerController, which binding creates and onDestroy releases. bindLogo loads a remote
 * cruise image into the header or, without an HTTP URL, calls resetHeaderStyle to show a bundled
 * drawable with darker text. resetHeaderStyle sets colorsReset, which turns restoreTextColors into
 * a no-op afterwards.
 */
package app.transport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import org.json.JSONObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import cache.CacheErrorListener;
import callbacks.ResetImageView;
import compat.ColorCompat;
import app.concurrent.AppExecutors;
import app.guide.utils.StoragePaths;
import app.dialog.GenericCallbackAdapter;
import app.helpers.AppHelper;
import app.events.ImageLoader;
import tasks.StringConcat;
import app.util2.AppUtils;

public class CruiseInfoFragment extends TransportInfoFragment {

    /**
     * Created inside bindTransportDetails just before bindLogo runs. bindLogo and resetHeaderStyle
     * dereference it, so they depend on binding having reached that point.
     */
    public GenericCallbackAdapter headerController;
    /**
     * Set by resetHeaderStyle and never cleared in this class; once true, restoreTextColors stops
     * copying colors.
     */
    public boolean colorsReset;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_cruise_dialog, container, false);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Only the user-info card toggles. getView() is dereferenced directly, so this relies on
        // the view existing.
        getView().findViewById(R.id.userCruiseInfoCV).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // headerController stays null when binding failed or never got as far as creating it, so
        // the release is skipped.
        if (headerController != null) {
            headerController.clearImage();
            headerController = null;
        }
    }

    @Override
    public final void bindTransportDetails(View view, final JSONObject info) {
        // Any exception in this block, including a failed view cast, dismisses the dialog instead
        // of leaving it half filled.
        try {
            Context c = view.getContext();
            view.findViewById(R.id.shareBtn).setVisibility(View.GONE);
            loadSupplierLogo(info, view, c);
            TextView cruiseSupplierTV = (TextView) view.findViewById(R.id.cruiseSupplierTV);
            JSONObject supplier = info.optJSONObject("supplier");
            String sn;
            // The supplier name becomes empty when the supplier object is missing or its name is
            // null. A blank name hides the view rather than showing empty text.
            if (supplier == null) {
                sn = "";
            } else {
                sn = AppUtils.nonNullOr(supplier.optString("name"), "");
            }
            if (AppUtils.isBlank(sn)) {
                cruiseSupplierTV.setVisibility(View.GONE);
            } else {
                cruiseSupplierTV.setVisibility(View.VISIBLE);
                cruiseSupplierTV.setText(sn);
            }
            TextView shipNameTV = (TextView) view.findViewById(R.id.shipNameTV);
            JSONObject ship = info.optJSONObject("ship");
            String shn;
            if (ship == null) {
                shn = "";
            } else {
                shn = AppUtils.nonNullOr(ship.optString("name"), "");
            }
            if (AppUtils.isBlank(shn)) {
                shipNameTV.setVisibility(View.GONE);
            } else {
                shipNameTV.setVisibility(View.VISIBLE);
                shipNameTV.setText(shn);
            }
            // Unlike the other text views, the cruise name passes INVISIBLE rather than GONE as
            // its hidden state.
            AppUtils.setTextOrVisibility((TextView) view.findViewById(R.id.cruiseNameTV), info.optString("name"), View.INVISIBLE);
            TextView durationTV = (TextView) view.findViewById(R.id.nightDurationTV);
            View durationLL = view.findViewById(R.id.durationLL);
            // optInt gives 0 for a missing key. For example, 1 shows the singular string, 7
            // formats "7" into STRING_nights, and 0 or a negative value hides the duration row.
            int nb_nights = info.optInt("nb_nights");
            if (nb_nights == 1) {
                durationLL.setVisibility(View.VISIBLE);
                durationTV.setText(R.string._1_night);
            } else if (nb_nights > 0) {
                durationLL.setVisibility(View.VISIBLE);
                durationTV.setText(getString(R.string.STRING_nights, String.valueOf(nb_nights)));
            } else {
                durationLL.setVisibility(View.GONE);
            }
            // Must exist before bindLogo, which sets its image callback or resets its style; the
            // scale factors 0.5 and 0.3 go straight to the adapter.
            headerController = new GenericCallbackAdapter(0.5f, 0.3f, (ImageViewWithCallBack) view.findViewById(R.id.travelHeaderIV));
            headerController.setVisible(View.VISIBLE);
            boolean hasImage = bindLogo(view, info);
            motionLayout.setTransitionListener(new MotionListenerAdapter(this, 0));
            // Embarkation is bound in both branches. The disembarkation card, with arrival city
            // and address, shows only when isSameRoute is false.
            if (isSameRoute(info)) {
                bindEmbarkationInfo(view, info);
                view.findViewById(R.id.disembarkationCV).setVisibility(View.GONE);
            } else {
                bindEmbarkationInfo(view, info);
                ((TextView) view.findViewById(R.id.disembarkationTitleTV)).setText(getArrivalCity(info));
                AppUtils.setTextOrHide((TextView) view.findViewById(R.id.disembarkationAddressTv), info.optString("arrival_address"));
                view.findViewById(R.id.disembarkationCV).setVisibility(View.VISIBLE);
            }
            // Compact date-only mode needs a same schedule, no header image, and blank ship and
            // supplier names. It hides the cruise info card and shows just the departure date; its
            // exceptions are swallowed so they never reach the outer dismiss.
            if (isSameSchedule(info) && !hasImage && AppUtils.isBlank(shn) && AppUtils.isBlank(sn)) {
                try {
                    view.findViewById(R.id.dateOnlyBC).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.cruiseInfoCV).setVisibility(View.GONE);
                    OffsetDateTime startDate = AppHelper.parseOffsetDateTime(info.optString("departure"));
                    TextView dateOnlyTV = (TextView) view.findViewById(R.id.dateOnlyTV);
                    if (startDate != null) {
                        dateOnlyTV.setText(startDate.format(AppUtils.getLongDateFormatter(view.getContext())));
                        dateOnlyTV.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignore) {
                }
            } else {
                // Full schedule: estimated and scheduled departure plus scheduled and estimated
                // arrival, each parsed from its own key.
                OffsetDateTime estDepDT = AppHelper.parseOffsetDateTime(info.optString("estimated_departure"));
                OffsetDateTime departureDT = AppHelper.parseOffsetDateTime(info.optString("departure"));
                final DateTimeFormatter dtf = AppUtils.getLongDateFormatter(c);
                // An estimated departure takes priority for the time line. The scheduled departure
                // time shows only when departure_has_time is true, otherwise the line is hidden.
                if (AppUtils.isNullOrBlank(estDepDT)) {
                    if (departureDT != null && info.optBoolean("departure_has_time")) {
                        ((TextView) view.findViewById(R.id.timeDepartureTV)).setText(AppUtils.formatTimeRange(departureDT, null, false, false, c));
                        view.findViewById(R.id.timeDepartureTV).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.timeDepartureTV).setVisibility(View.GONE);
                    }
                } else {
                    ((TextView) view.findViewById(R.id.timeDepartureTV)).setText(AppUtils.formatTimeRange(estDepDT, null, false, false, c));
                    view.findViewById(R.id.timeDepartureTV).setVisibility(View.VISIBLE);
                }
                // The embarkation and disembarkation dates always use the scheduled values, never
                // the estimates, and a missing date hides its view.
                TextView tv1 = (TextView) view.findViewById(R.id.embarkationDateTV);
                if (departureDT == null) {
                    tv1.setVisibility(View.GONE);
                } else {
                    tv1.setText(departureDT.format(dtf));
                    tv1.setVisibility(View.VISIBLE);
                }
                TextView tv2 = (TextView) view.findViewById(R.id.disembarkationDateTV);
                final OffsetDateTime estimatedArrivalDT = AppHelper.parseOffsetDateTime(info.optString("estimated_arrival"));
                final OffsetDateTime arrivalDT = AppHelper.parseOffsetDateTime(info.optString("arrival"));
                if (arrivalDT == null) {
                    tv2.setVisibility(View.GONE);
                } else {
                    tv2.setText(arrivalDT.format(dtf));
                    tv2.setVisibility(View.VISIBLE);
                }
                TextView tv3 = (TextView) view.findViewById(R.id.disembarkationTimeTV);
                // The arrival time line depends only on arrival_has_time and hands formatTimeRange
                // the scheduled and estimated arrival together.
                if (info.optBoolean("arrival_has_time")) {
                    tv3.setText(AppUtils.formatTimeRange(arrivalDT, estimatedArrivalDT, false, false, c));
                    tv3.setVisibility(View.VISIBLE);
                } else {
                    tv3.setVisibility(View.GONE);
                }
            }
            // Queues a MultiModeTask on the background executor with this fragment and info, using
            // false and mode 0.
            AppExecutors.runBackground(new MultiModeTask(this, info, false, 0));
            // User comments win when user_infos has any entries; otherwise additional_infos is
            // used. A description is appended, with a <br><br> separator if text already exists.
            // For example, "Deck 5" plus "Port talk" gives "Deck 5<br><br>Port talk", rendered as
            // HTML.
            String comment = "";
            JSONObject user_infos = info.optJSONObject("user_infos");
            if (user_infos != null) {
                if (user_infos.length() > 0) {
                    comment = user_infos.optString("comments");
                }
            }
            if (AppUtils.isBlank(comment)) {
                comment = AppUtils.nonNullOr(info.optString("additional_infos"), "");
            }
            String desc = info.optString("description");
            if (!AppUtils.isBlank(desc)) {
                comment += (AppUtils.isBlank(comment) ? "" : "<br><br>") + desc;
            }
            if (AppUtils.isBlank(comment)) {
                view.findViewById(R.id.comments_ll).setVisibility(View.GONE);
            } else {
                ((TextView) view.findViewById(R.id.commentsTV)).setText(AppUtils.fromHtml(comment));
            }
        } catch (Exception ex) {
            // Closes the dialog instead of showing a partially bound screen.
            dismiss();
        }
    }

    /**
     * Fallback header style: clears any bitmap, shows the bundled cruise drawable, and turns the
     * back and share buttons and the cruise name dark gray. resId is assigned R.id.backBtn inline
     * so that both the start and end constraint sets clear the same view's constraints.
     */
    public final void resetHeaderStyle() {
        Integer resId;
        colorsReset = true;
        headerController.clearBitmap();

        headerController.setVisible(View.VISIBLE);
        headerController.setBackgroundRes(R.drawable.cruise_large);

        if (backBtn != null) {
            backBtn.setTextColor(ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_dark_gray_color));
        }
        if (shareBtn != null) {
            shareBtn.setTextColor(ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_dark_gray_color));
        }
        motionLayout.getConstraintSet(R.id.startConstraintSet).clear(resId = R.id.backBtn);
        motionLayout.getConstraintSet(R.id.endConstraintSet).clear(resId);
        ((TextView) getView().findViewById(R.id.cruiseNameTV)).setTextColor(ColorCompat.getColor(getContext(),R.color.darkGreyColor));
    }

    /**
     * Runs only before any reset. It copies backBtn's current color list onto the delete and share
     * buttons, whichever exist.
     */
    public final void restoreTextColors() {
        if (!colorsReset) {
            ColorStateList cl = backBtn.getTextColors();
            if (deleteBtn != null) {
                deleteBtn.setTextColor(cl);
            }
            if (shareBtn != null) {
                shareBtn.setTextColor(cl);
            }
        }
    }

    /**
     * Returns true when cruise_image_url is an HTTP URL. In that case it sets a ResetImageView
     * callback (mode 6) and loads the image into the header view, caching it in the pictures
     * directory under the URL's file name. Otherwise it applies resetHeaderStyle and returns
     * false, and that result feeds the date-only decision during binding.
     */
    @Override
    public final boolean bindLogo(View view, JSONObject info) {
        String url = info.optString("cruise_image_url");
        if (AppUtils.isHttpUrl(url)) {
            headerController.setImageCallback(new ResetImageView(this, 6));
            final String fileName = AppUtils.getFileNameFromUrl(url);
            ImageViewWithCallBack headerView = (ImageViewWithCallBack) headerController.target;
            ImageLoader.loadImage(fileName, url, StoragePaths.getInstance(getContext()).picturesDir(), Priority.IMMEDIATE, headerView);
            return true;
        }
        resetHeaderStyle();
        return false;
    }

    /**
     * The address strings serve as the labels; missing keys give empty strings through optString.
     */
    @Override
    public final String getArrivalLabel(JSONObject info) {
       return info.optString("arrival_address");
    }

    @Override
    public final String getDepartureLabel(JSONObject info) {
        return info.optString("departure_address");
    }


    /**
     * Static, so it uses only the passed view and JSON: the departure city as the title and the
     * departure address, hidden when empty.
     */
    public static void bindEmbarkationInfo(View v, JSONObject info) {
        ((TextView) v.findViewById(R.id.embarkationTitleTv)).setText(getDepartureCity(info));
        AppUtils.setTextOrHide((TextView) v.findViewById(R.id.embarkationAddressTv), info.optString("departure_address"));
    }

    /**
     * The supplier id comes from external_id, or -1 when there is no supplier; optInt gives 0 when
     * the key is absent. Only positive ids load a logo. For example, id 42 builds a CDN URL ending
     * in "42.jpg", while the cached copy is named with the picture_cruise_logo_img_ prefix and a
     * .png ending in the graphics directory. A CacheErrorListener (mode 8) is set before loading.
     * Any other id hides the logo view.
     */
    public static void loadSupplierLogo(JSONObject info, View v, Context c) {
        JSONObject supplier = info.optJSONObject("supplier");
        int supplierId;
        if (supplier == null) {
            supplierId = -1;
        } else {
            supplierId = supplier.optInt("external_id");
        }
        ImageViewWithCallBack circularImage = (ImageViewWithCallBack) v.findViewById(R.id.logoIV);
        if (supplierId > 0) {
            circularImage.setImageCallBack(new CacheErrorListener(circularImage, 8));
            GenericCallbackAdapter.applyMaxSize(0.3f, 0.3f, circularImage);
            String imageUrl = StringConcat.appendAll(supplierId, ".jpg", new StringBuilder("https://cdn.provider.example/assets/images/manage/cruises-tours/"));
            ImageLoader.loadImage(StringConcat.concat("picture_cruise_logo_img_", com.google.android.gms.internal.firebase_auth_api.a_2.k(supplierId, ".jpg"), ".png"), imageUrl, StoragePaths.getInstance(c).graphicsDir(), Priority.IMMEDIATE, circularImage);
        } else {
            circularImage.setVisibility(View.GONE);
        }
    }
}
