/*
 * Serves many unrelated RecyclerView lists from one adapter: adapterType decides in each callback
 * which item class, holder class, layout and host object apply. getItemViewType takes per-row view
 * types from item fields for lists 2, 4 and 11. createViewHolder casts the payload it receives to
 * that list's host or callback and inflates the matching layout. onBindViewHolder casts the holder
 * and the getItem result back to the same pairing and fills the views, parsing JSON for several
 * guide rows. adapterType, payload class, item class and view type must all agree, or a cast fails
 * at runtime.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.itinerary.action.ActionHandler;
import amenities.AmenityCovidViewHolder;
import app.guide5.InfoItem;
import app.dialog.GenericCallbackAdapter;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import guideview.GuideViewHolder;
import app.trip.menu.MenuHolder;
import app.document.DocumentListFragment;
import app.document.DocumentViewHolder;
import app.itinerary.GeniusActivityHolder;
import app.guide3.GuideGeofenceToggle;
import app.diff3.DiffItem;
import app.guide.rows.ChevronRowHolder;
import app.guide.rows.CurrencyConverterHolder;
import app.guide.rows.EmergencyViewHolder;
import app.guide.rows.GuideClickListener;
import app.guide.rows.GuideDetailRowHolder;
import app.guide.rows.GuideRowHolder;
import app.guide.rows.GuideRowViewHolder;
import app.guide.rows.InfoViewHolder;
import app.guide.rows.LastUpdateViewHolder;
import app.guide.rows.LinkRowHolder;
import app.guide.rows.PlaceholderViewHolder;
import app.guide.rows.PowerViewHolder;
import app.guide.rows.SubjectViewHolder;
import app.guide.rows.TextRowHolder;
import app.guide.rows.VaccinationViewHolder;
import app.guide.rows.WaitingRowHolder;
import app.guide.rows.WaterViewHolder;
import app.guide.rows.WeatherViewHolder;
import app.events.ImageLoader;
import app.itinerary.suggested.ItineraryCallback;
import app.fenvoLio.EmptyViewHolder;
import app.fenvoLio.ItineraryClickListener;
import app.fenvoLio.ItineraryDatesViewHolder;
import app.fenvoLio.SingleTextViewHolder;
import app.fenvoLio.TripCardViewHolder;
import app.fenvoLio.TripItemViewHolder;
import app.tasks4.JournalEventHandler;
import app.ralmenia.RalmeNiaViewHolder;
import app.journal6.JournalItem;
import app.guide.deeplink.TripLink;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;
import app.poi3.Poi;
import app.poi3.TravelDocument;
import app.guide.poi.FragmentRef;
import app.guide.poi.FragmentTag;
import app.guide.poi.TaggedValue;
import app.locale.UserPrefs;
import app.model.ItemRecord;
import relatedpois.PoiViewHolder;
import app.background.task.PhotoRequest;
import app.list.ListItemDiffable;
import app.comment.ui.CommentViewHolder;
import risk.RiskColors;
import app.searchpoi.FragmentHolder;
import app.searchpoi.PoiSearchItem;
import searchholders.SearchPoiViewHolder;
import app.article.ArticleListItem;
import app.article.ArticleViewHolder;
import app.trip.TripInfo;
import suggestedtours.SuggestedTourViewHolder;
import time.TimeUtils;
import app.more.MoreListViewHolder;
import travel.TravelListData;
import adapter.PhotoTravelViewHolder;
import adapter.TravelCompactViewHolder;
import adapter.TravelViewHolder;
import items.TravelItem;
import utils.AppUtils;
import app.util2.DeviceInfo;
import app.util2.FontCache;
import files.FileViewHolder;

import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.police.WaitingButton;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter class shared by several lists; {@code adapterType} selects the list it serves.
 */
public final class MultiTypeAdapter extends BaseListAdapter {

    /**
     * Set once in the constructor and never changed. Values 0 to 12 each have their own branch in
     * createViewHolder and onBindViewHolder, and any other value is handled by the default
     * branches as the menu-link list.
     */
    public final int adapterType;

    /**
     * The payload goes to the base adapter. onBindViewHolder later reads it back as this.payload
     * and casts it to GuideGeofenceToggle when adapterType is 2, so that list must be built with
     * such an object.
     */
    public MultiTypeAdapter(Object payload, int adapterType) {
        super(payload);
        this.adapterType = adapterType;
    }

    /**
     * The value returned here reaches createViewHolder as viewType, and the bind branches for
     * lists 2, 4 and 11 recompute it to pick their casts, so it must stay consistent with both
     * switches. Lists other than 2, 4 and 11 keep the base adapter's type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = this.adapterType;
        if (type != 2) {
            // In the travel list the item's own viewType field drives the layout. A missing item
            // gives -1, which is neither 1 nor 2 and so gets the compact past-travel holder.
            if (type == 4) {
                TravelItem travelItem = (TravelItem) getItem(position);
                return travelItem == null ? -1 : travelItem.viewType;
            }
            if (type != 11) {
                return super.getItemViewType(position);
            }
            // In the itinerary list the TripInfo state is the view type, so states such as -1001,
            // 0, -442 and -441 select the layouts in createViewHolder. A missing item gives -1 and
            // falls to the TripCardViewHolder branch.
            TripInfo tripInfo = (TripInfo) getItem(position);
            return tripInfo == null ? -1 : tripInfo.state;
        }
        // Guide rows use DiffItem.limit as their view type. A null item reports 18, which has no
        // dedicated branch and so gets a plain GuideRowViewHolder; onBindViewHolder then binds
        // nothing into it.
        DiffItem diffItem = (DiffItem) getItem(position);
        return diffItem != null ? diffItem.limit : 18;
    }

    /**
     * Every branch inflates its layout into the parent viewGroup through
     * GuideUtilsKt.inflateLayoutInto. Where the holder needs a host, the branch also passes the
     * payload argument, cast to the type that list expects, to the holder constructor.
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType, Object payload) {
        RecyclerView.ViewHolder viewHolder;
        switch (this.adapterType) {
            case 0:
                // The intensity holder receives the GeniusActivityHolder host; onBindViewHolder
                // later fills its name and seek bar from IntensityItem entries.
                GeniusActivityHolder geniusActivityHolder = (GeniusActivityHolder) payload;
                return new IntensityViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.itinerary_genius_category_holder), geniusActivityHolder);
            case 1:
                // The comment list takes no host object, and a cast to Void only succeeds for
                // null, so this list is expected to be created with a null payload.
                Void noPayload = (Void) payload;
                return new CommentViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_users_review_row));
            case 2:
                // Guide rows are split by the view type taken from DiffItem.limit. Each branch
                // below must produce the holder class that onBindViewHolder casts for the same
                // limit value, so a new row kind needs a matching case in both switches.
                GuideGeofenceToggle guideGeofenceToggle = (GuideGeofenceToggle) payload;
                if (viewType == 11) {
                    // Type 11 builds the premium-upgrade row by hand. Clicks go to
                    // GuideClickListener with action code 2 and the title gets a fixed string
                    // resource. The icon text uses the ancillaries font in color -1, which is
                    // opaque white because Android colors are ARGB ints, over a transparent
                    // background (color 0).
                    View upgradeView = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_upgrade_row);
                    PlaceholderViewHolder placeholderViewHolder = new PlaceholderViewHolder(upgradeView);
                    TextView titleView = (TextView) upgradeView.findViewById(R.id.guideRowTitleTV);
                    TextView iconView = (TextView) upgradeView.findViewById(R.id.guideRowIconTV);
                    upgradeView.setOnClickListener(new GuideClickListener(guideGeofenceToggle, 2));
                    titleView.setText(R.string.Premium_Guide);
                    iconView.setTypeface(FontCache.getAncillariesFont(upgradeView.getContext()));
                    iconView.setTextColor(-1);
                    iconView.setBackgroundColor(0);
                    iconView.setText("8");
                    return placeholderViewHolder;
                }
                if (viewType == 10) {
                    return new SubjectViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_geofence_row), guideGeofenceToggle);
                }
                if (viewType == 24) {
                    return new CurrencyConverterHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_currency_converter_row), guideGeofenceToggle);
                }
                if (viewType == 26) {
                    return new MoreListViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_top_ten_tour_activities_row), guideGeofenceToggle);
                }
                // The water, power, emergency, vaccination and weather holders take no host
                // object. onBindViewHolder fills them inline rather than calling a bind method on
                // the holder.
                if (viewType == 21) {
                    return new WaterViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_water_row));
                }
                if (viewType == 20) {
                    return new PowerViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_electricity_row));
                }
                if (viewType == 22) {
                    return new EmergencyViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_phone_emergencies_row));
                }
                if (viewType == 23) {
                    return new VaccinationViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_vaccination_health_row));
                }
                if (viewType == 25) {
                    return new WeatherViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_weather_row));
                }
                if (viewType == 12) {
                    return new LastUpdateViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_update_row), guideGeofenceToggle);
                }
                if (viewType == 13) {
                    // In the type 13 article row the detail holder gets null instead of a host.
                    // Its title view is restyled with the ancillaries font on a transparent
                    // background. Its WaitingButton gets an ActionHandler task that links the
                    // holder, the toggle host and the button.
                    View articleView = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_article_row);
                    GuideDetailRowHolder guideDetailRowHolder = new GuideDetailRowHolder(articleView, null);
                    Typeface ancillariesFont = FontCache.getAncillariesFont(guideDetailRowHolder.itemView.getContext());
                    TextView labelView = guideDetailRowHolder.titleView;
                    labelView.setTypeface(ancillariesFont);
                    labelView.setBackgroundColor(0);
                    WaitingButton waitingButton = (WaitingButton) articleView.findViewById(R.id.viewWaitingButton);
                    waitingButton.setWaitingTask(new ActionHandler(guideDetailRowHolder, guideGeofenceToggle, waitingButton));
                    return guideDetailRowHolder;
                }
                if (viewType == 14) {
                    return new TextRowHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_row), guideGeofenceToggle);
                }
                // Type 19 inflates the same article layout as type 13, but uses WaitingRowHolder
                // and none of the restyling above.
                if (viewType == 19) {
                    return new WaitingRowHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_article_row), guideGeofenceToggle);
                }
                if (viewType == 27) {
                    return new InfoViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_virtual_assistant_row), guideGeofenceToggle);
                }
                // Types 14, 15, 16, 17 and the fallback all share guide_activity_row and differ
                // only in holder class; type 15 also switches the title to the subjects font.
                if (viewType == 17) {
                    return new LinkRowHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_row), guideGeofenceToggle);
                }
                if (viewType == 15) {
                    View rowView = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_row);
                    GuideRowHolder guideRowHolder = new GuideRowHolder(rowView, guideGeofenceToggle);
                    guideRowHolder.titleView.setTypeface(FontCache.getSubjectsFont(rowView.getContext()));
                    return guideRowHolder;
                }
                // Any limit not matched above, including 18 for a null DiffItem, ends here with
                // GuideRowViewHolder. That is also the class the default bind case casts to.
                return viewType == 16 ? new ChevronRowHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_row), guideGeofenceToggle) : new GuideRowViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_activity_row), guideGeofenceToggle);
            case 3:
                Consumer2 consumer2 = (Consumer2) payload;
                return new ArticleViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.more_setting_view_holder), consumer2);
            // In the travel list, view type 1 uses the highlight layout and 2 the regular layout.
            // Every other value, including -1 for a missing item, uses the compact past-travel
            // layout.
            case 4:
                TravelListData travelListData = (TravelListData) payload;
                if (viewType == 1) {
                    View highlightView = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_coming_highlight_holder);
                    viewHolder = new PhotoTravelViewHolder(travelListData, highlightView);
                    // The content area's minimum height is a fraction of the screen height read
                    // from a dimension resource. For example, a 2000 px screen with a fraction of
                    // 0.4 gives a minimum of 800 px after truncation to int.
                    float pictureHeightPercent = AppUtils.getFloatResource(R.dimen.appPicturePercentHeight, highlightView.getContext());
                    ((ConstraintLayout) highlightView.findViewById(R.id.contentItemLL))
                            .setMinHeight((int) (DeviceInfo.getInstance(highlightView.getContext()).screenHeight * pictureHeightPercent));
                } else {
                    if (viewType == 2) {
                        return new TravelViewHolder(travelListData, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_coming_holder));
                    }
                    viewHolder = new TravelCompactViewHolder(travelListData, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_past_travel_holder));
                }
                return viewHolder;
            case 5:
                JournalEventHandler journalEventHandler = (JournalEventHandler) payload;
                return new RalmeNiaViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.journal_main_fragment_holder), journalEventHandler);
            case 6:
                DocumentListFragment documentListFragment = (DocumentListFragment) payload;
                return new DocumentViewHolder(documentListFragment, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.document_list_description_row));
            case 7:
                return new AmenityCovidViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.amenity_covid_row));
            case 8:
                FragmentRef fragmentRef = (FragmentRef) payload;
                return new PoiViewHolder(fragmentRef, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_html_poi_coupon_related_poi));
            case 9:
                FragmentHolder fragmentHolder = (FragmentHolder) payload;
                return new SearchPoiViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.search_poi_view_holder), fragmentHolder);
            case 10:
                TaggedValue taggedValue = (TaggedValue) payload;
                return new FileViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_html_row_visit_documents_document_row), taggedValue);
            case 11:
                // In the itinerary list, view types -1001, 0, -442 and -441 each get their own
                // layout. Any other state, including -443 and -1 for a missing item, gets
                // TripCardViewHolder.
                ItineraryCallback itineraryCallback = (ItineraryCallback) payload;
                if (viewType == -1001) {
                    return new ItineraryDatesViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_suggested_no_user_iti), itineraryCallback);
                }
                if (viewType == 0) {
                    return new SingleTextViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_suggested_iti_list_hearder));
                }
                if (viewType == -442) {
                    return new TripItemViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_suggested_itit_itinerary_items), itineraryCallback);
                }
                if (viewType == -441) {
                    // The -441 row only wires up its upgrade button: it is made visible (0 is
                    // View.VISIBLE) and its clicks go to ItineraryClickListener with action code 3
                    // on the itinerary callback. The holder itself carries no item data.
                    View buyView = GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_suggested_itit_itinerary_items_buy_sugg);
                    EmptyViewHolder emptyViewHolder = new EmptyViewHolder(buyView);
                    View upgradeButton = buyView.findViewById(R.id.upgradeBtn);
                    upgradeButton.setVisibility(0);
                    upgradeButton.setOnClickListener(new ItineraryClickListener(itineraryCallback, 3));
                    return emptyViewHolder;
                }
                return new TripCardViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_suggested_itit_suggested_items), itineraryCallback);
            case 12:
                FragmentTag fragmentTag = (FragmentTag) payload;
                return new SuggestedTourViewHolder(fragmentTag, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_html_poi_suggested_tour_row));
            default:
                // Any adapterType outside 0 to 12 is the menu-link list, whose rows carry a
                // MenuHolder host and show TripLink items.
                MenuHolder menuHolder = (MenuHolder) payload;
                return new GuideViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.recycler_view_dialog_icon_text_waiting_row), menuHolder);
        }
    }

    /**
     * Each branch casts the holder to the class createViewHolder made for the same adapterType and
     * view type, and casts the getItem result to that list's item class. Several branches also
     * store the item, and sometimes the position, in holder fields before filling views. How a
     * null item is handled differs from branch to branch.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.adapterType) {
            case 0:
                IntensityViewHolder intensityViewHolder = (IntensityViewHolder) holder;
                IntensityItem intensityItem = (IntensityItem) getItem(position);
                intensityViewHolder.item = intensityItem;
                intensityViewHolder.nameView.setText(intensityItem.name);
                // The seek bar position is the float intensity times 24, truncated toward zero;
                // for example 0.5 gives 12 and 0.99 gives 23.
                intensityViewHolder.intensitySeekBar.setProgress((int) (intensityItem.intensity.floatValue() * 24.0));
                return;
            case 1:
                ((CommentViewHolder) holder).bindComment((ListItemDiffable) getItem(position));
                return;
            case 2:
                DiffItem diffItem = (DiffItem) getItem(position);
                // The toggle host comes from the adapter's own payload and is only used by the
                // currency (24) and top-list (26) rows below.
                GuideGeofenceToggle guideGeofenceToggle = (GuideGeofenceToggle) this.payload;
                // A null DiffItem binds nothing, so the recycled holder keeps whatever it showed
                // before.
                if (diffItem != null) {
                    // The limit values match createViewHolder, so each cast meets the holder built
                    // for that view type. The default label sits mid-switch, but Java matches
                    // labels by value, so 19 to 27 are still reached directly.
                    switch (diffItem.limit) {
                        case 10:
                            ((SubjectViewHolder) holder).bind(diffItem);
                            return;
                        case 11:
                            ((PlaceholderViewHolder) holder).bind(diffItem);
                            return;
                        case 12:
                            ((LastUpdateViewHolder) holder).bind(diffItem);
                            return;
                        case 13:
                            ((GuideDetailRowHolder) holder).bind(diffItem);
                            return;
                        case 14:
                            ((TextRowHolder) holder).bind(diffItem);
                            return;
                        case 15:
                            ((GuideRowHolder) holder).bind(diffItem);
                            return;
                        case 16:
                            ((ChevronRowHolder) holder).bind(diffItem);
                            return;
                        case 17:
                            ((LinkRowHolder) holder).bind(diffItem);
                            return;
                        default:
                            ((GuideRowViewHolder) holder).bind(diffItem);
                            return;
                        case 19:
                            ((WaitingRowHolder) holder).bind(diffItem);
                            return;
                        case 20:
                            // The power row expects a payload like {"electricity":{"voltage":...,
                            // "frequency":..., "plugs":[...]}}. All six detail fields are hidden
                            // first (8 is View.GONE), because a recycled holder may still show the
                            // previous row's values. Each field is shown again only when its value
                            // is present.
                            PowerViewHolder powerViewHolder = (PowerViewHolder) holder;
                            Guideline guideline = powerViewHolder.centerVertical;
                            float plugTextSize = powerViewHolder.plugTextSize;
                            float plugTextSizeMulti = powerViewHolder.plugTextSizeMulti;
                            powerViewHolder.icon.setText(diffItem.tag);
                            powerViewHolder.titleName.setText(diffItem.label);
                            TextView voltageView = powerViewHolder.voltage;
                            voltageView.setVisibility(8);
                            TextView frequencyView = powerViewHolder.frequency;
                            frequencyView.setVisibility(8);
                            TextView plug1View = powerViewHolder.plug1;
                            plug1View.setVisibility(8);
                            TextView plug2View = powerViewHolder.plug2;
                            plug2View.setVisibility(8);
                            TextView plug3View = powerViewHolder.plug3;
                            plug3View.setVisibility(8);
                            TextView plug4View = powerViewHolder.plug4;
                            plug4View.setVisibility(8);
                            String powerJson = diffItem.payload;
                            // A blank payload hides the whole row and skips the sizing below.
                            if (AppUtils.isBlank(powerJson)) {
                                powerViewHolder.itemView.setVisibility(8);
                                return;
                            }
                            // The multi layout is used only when the voltage text is longer than
                            // eight characters and more than one plug is shown. For example,
                            // "110/127/220" becomes "110/127/220V" (twelve characters); with plugs
                            // ["A","B"] plugCount is 2, so the multi plug size and guideline
                            // percent apply. "220" gives "220V" and the regular sizes.
                            boolean useMultiLayout = false;
                            try {
                                JSONObject electricity = new JSONObject(powerJson).optJSONObject("electricity");
                                if (electricity != null) {
                                    boolean longVoltage = false;
                                    String voltage = electricity.optString("voltage");
                                    if (!AppUtils.isBlank(voltage)) {
                                        String voltageText = voltage + "V";
                                        voltageView.setText(voltageText);
                                        voltageView.setVisibility(0);
                                        if (voltageText.length() > 8) {
                                            longVoltage = true;
                                        }
                                    }
                                    // A failure while reading frequency or plugs keeps the voltage-based choice.
                                    useMultiLayout = longVoltage;
                                    String frequency = electricity.optString("frequency");
                                    if (!AppUtils.isBlank(frequency)) {
                                        frequencyView.setText(frequency + "Hz");
                                        frequencyView.setVisibility(0);
                                    }
                                    JSONArray plugs = electricity.optJSONArray("plugs");
                                    int plugCount = 0;
                                    // Only the first four plugs fill the four text views. Later
                                    // entries hit continue without being counted, so plugCount
                                    // never exceeds four.
                                    for (int index = 0; plugs != null && index < plugs.length(); index++) {
                                        if (index == 0) {
                                            plug1View.setText(plugs.getString(index));
                                            plug1View.setVisibility(0);
                                        } else if (index == 1) {
                                            plug2View.setText(plugs.getString(index));
                                            plug2View.setVisibility(0);
                                        } else if (index == 2) {
                                            plug3View.setText(plugs.getString(index));
                                            plug3View.setVisibility(0);
                                        } else if (index == 3) {
                                            plug4View.setText(plugs.getString(index));
                                            plug4View.setVisibility(0);
                                        } else {
                                            continue;
                                        }
                                        plugCount++;
                                    }
                                    if (useMultiLayout) {
                                        useMultiLayout = plugCount > 1;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // setTextSize with unit 0 (TypedValue.COMPLEX_UNIT_PX) applies the
                            // holder's sizes as raw pixels. The guideline percent moves the
                            // vertical split for the chosen layout.
                            if (useMultiLayout) {
                                plug1View.setTextSize(0, plugTextSizeMulti);
                                plug2View.setTextSize(0, plugTextSizeMulti);
                                plug3View.setTextSize(0, plugTextSizeMulti);
                                plug4View.setTextSize(0, plugTextSizeMulti);
                                guideline.setGuidelinePercent(powerViewHolder.guideMinPercentVoltageMulti);
                            } else {
                                plug1View.setTextSize(0, plugTextSize);
                                plug2View.setTextSize(0, plugTextSize);
                                plug3View.setTextSize(0, plugTextSize);
                                plug4View.setTextSize(0, plugTextSize);
                                guideline.setGuidelinePercent(powerViewHolder.guideMinPercentVoltage);
                            }
                            // The row is shown even when the JSON had no electricity object or
                            // failed to parse; then only the icon and title are visible and all
                            // details stay hidden.
                            powerViewHolder.itemView.setVisibility(0);
                            return;
                        case 21:
                            // The water row expects {"water":{"short":...}}. The short value is
                            // matched against three fixed phrases to pick both a localized label
                            // and a risk level for the icon color.
                            WaterViewHolder waterViewHolder = (WaterViewHolder) holder;
                            waterViewHolder.icon.setText(diffItem.tag);
                            waterViewHolder.titleName.setText(diffItem.label);
                            String waterJson = diffItem.payload;
                            if (AppUtils.isBlank(waterJson)) {
                                waterViewHolder.itemView.setVisibility(8);
                                return;
                            }
                            try {
                                // If the water object is absent, optJSONObject returns null and
                                // the chained call throws inside this try, so the catch hides the
                                // row. An absent short field reads as an empty string.
                                String waterShort = new JSONObject(waterJson).optJSONObject("water").optString("short");
                                TextView waterTypeView = waterViewHolder.waterType;
                                Context context = waterViewHolder.itemView.getContext();
                                String waterText;
                                switch (waterShort) {
                                    case "not recommended":
                                        waterText = context.getString(R.string.Not_recommended);
                                        break;
                                    case "safe":
                                        waterText = context.getString(R.string.Safe);
                                        break;
                                    case "not safe":
                                        waterText = context.getString(R.string.Not_safe);
                                        break;
                                    default:
                                        waterText = waterShort;
                                        break;
                                }
                                waterTypeView.setText(waterText);
                                TextView waterTypeIcon = waterViewHolder.waterTypeIcon;
                                int riskLevel;
                                // Risk levels passed to RiskColors are 1 for safe, 2 for not
                                // recommended and 4 for not safe. Any other text, including an
                                // empty one, is shown as it is with level 0.
                                switch (waterShort) {
                                    case "not recommended":
                                        riskLevel = 2;
                                        break;
                                    case "safe":
                                        riskLevel = 1;
                                        break;
                                    case "not safe":
                                        riskLevel = 4;
                                        break;
                                    default:
                                        riskLevel = 0;
                                        break;
                                }
                                waterTypeIcon.setTextColor(RiskColors.getRiskAlertTextColor(riskLevel, waterViewHolder.itemView.getContext()));
                            } catch (Exception ignored) {
                                // Unlike the power and emergency rows, a failure here hides the
                                // row instead of showing a card with only its icon and title.
                                waterViewHolder.itemView.setVisibility(8);
                                return;
                            }
                            waterViewHolder.itemView.setVisibility(0);
                            return;
                        case 22:
                            // The emergency row expects {"telephone":{"calling_code", "police",
                            // "ambulance", "fire"}}. Each of the four sub-rows is hidden first and
                            // shown only with a non-blank number, so a recycled holder never keeps
                            // an old number.
                            EmergencyViewHolder emergencyViewHolder = (EmergencyViewHolder) holder;
                            View fireRow = emergencyViewHolder.fireRow;
                            View ambulanceRow = emergencyViewHolder.ambulanceRow;
                            View policeRow = emergencyViewHolder.policeRow;
                            View callingCodeRow = emergencyViewHolder.countryRow;
                            emergencyViewHolder.icon.setText(diffItem.tag);
                            emergencyViewHolder.titleName.setText(diffItem.label);
                            String telephoneJson = diffItem.payload;
                            // A blank payload hides the card before the sub-rows are reset.
                            if (AppUtils.isBlank(telephoneJson)) {
                                emergencyViewHolder.itemView.setVisibility(8);
                                return;
                            }
                            callingCodeRow.setVisibility(8);
                            policeRow.setVisibility(8);
                            ambulanceRow.setVisibility(8);
                            fireRow.setVisibility(8);
                            try {
                                JSONObject telephone = new JSONObject(telephoneJson).optJSONObject("telephone");
                                if (telephone != null) {
                                    String callingCode = telephone.optString("calling_code");
                                    if (!AppUtils.isBlank(callingCode)) {
                                        emergencyViewHolder.countryPhone.setText(callingCode);
                                        callingCodeRow.setVisibility(0);
                                    } else {
                                        callingCodeRow.setVisibility(8);
                                    }
                                    String police = telephone.optString("police");
                                    if (!AppUtils.isBlank(police)) {
                                        emergencyViewHolder.policePhone.setText(police);
                                        policeRow.setVisibility(0);
                                    } else {
                                        policeRow.setVisibility(8);
                                    }
                                    String ambulance = telephone.optString("ambulance");
                                    if (!AppUtils.isBlank(ambulance)) {
                                        emergencyViewHolder.ambulancePhone.setText(ambulance);
                                        ambulanceRow.setVisibility(0);
                                    } else {
                                        ambulanceRow.setVisibility(8);
                                    }
                                    String fire = telephone.optString("fire");
                                    if (!AppUtils.isBlank(fire)) {
                                        emergencyViewHolder.firePhone.setText(fire);
                                        fireRow.setVisibility(0);
                                    } else {
                                        fireRow.setVisibility(8);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // The card stays visible even if the JSON fails to parse or has no
                            // telephone object, showing just the icon and title.
                            emergencyViewHolder.itemView.setVisibility(0);
                            return;
                        case 23:
                            VaccinationViewHolder vaccinationViewHolder = (VaccinationViewHolder) holder;
                            // Child rows are removed first, so rebinding a recycled holder does
                            // not append a second copy of the vaccination list.
                            ViewGroup vaccinationsLayout = vaccinationViewHolder.vaccinationRow;
                            vaccinationsLayout.removeAllViews();
                            vaccinationViewHolder.icon.setText(diffItem.tag);
                            vaccinationViewHolder.titleName.setText(diffItem.label);
                            String vaccinationJson = diffItem.payload;
                            if (!AppUtils.isBlank(vaccinationJson)) {
                                try {
                                    // Expects {"vaccinations":[{"name":...,"message":...}, ...]}.
                                    // An entry gets a child row when either field is non-blank,
                                    // and nonNullOr turns a null field into an empty string. A
                                    // non-object entry makes getJSONObject throw: rows added
                                    // before it stay and the rest are skipped.
                                    JSONArray vaccinations = new JSONObject(vaccinationJson).optJSONArray("vaccinations");
                                    for (int index = 0; vaccinations != null && index < vaccinations.length(); index++) {
                                        JSONObject vaccination = vaccinations.getJSONObject(index);
                                        String name = AppUtils.nonNullOr(vaccination.optString("name"), "");
                                        String message = AppUtils.nonNullOr(vaccination.optString("message"), "");
                                        if (!AppUtils.isBlank(name) || !AppUtils.isBlank(message)) {
                                            View vaccinationView = GuideUtilsKt.inflateLayoutInto(vaccinationsLayout, R.layout.guide_activity_vaccination_health_row_row);
                                            ((TextView) vaccinationView.findViewById(R.id.titleTV)).setText(name);
                                            ((TextView) vaccinationView.findViewById(R.id.messageTV)).setText(message);
                                            vaccinationsLayout.addView(vaccinationView);
                                        }
                                    }
                                } catch (JSONException ignored) {
                                }
                            }
                            // Card visibility follows the child count, so a blank payload or an
                            // array with no usable entries hides the card.
                            vaccinationViewHolder.itemView.setVisibility(vaccinationsLayout.getChildCount() > 0 ? 0 : 8);
                            return;
                        case 24:
                            // Until the holder has rates, the currency row delegates to bindGuide
                            // with the toggle host and returns, leaving visibility to bindGuide.
                            CurrencyConverterHolder currencyConverterHolder = (CurrencyConverterHolder) holder;
                            currencyConverterHolder.iconView.setText(diffItem.tag);
                            currencyConverterHolder.titleView.setText(diffItem.label);
                            if (!currencyConverterHolder.hasRates()) {
                                currencyConverterHolder.bindGuide(currencyConverterHolder.itemView, guideGeofenceToggle);
                                return;
                            }
                            EditText amountInput = currencyConverterHolder.localEditText;
                            Editable text = amountInput.getText();
                            Editable convertedText = currencyConverterHolder.guideEditText.getText();
                            // The local amount is reset to "1" in two cases. One is when both
                            // fields are blank; for example, two empty fields leave "1" in the
                            // local field. The other is when both hold the same text, ignoring
                            // case, and parseRate reads that text as 0.0.
                            if ((AppUtils.isBlankSequence(text) && AppUtils.isBlankSequence(convertedText)) || (text.toString().equalsIgnoreCase(convertedText.toString()) && currencyConverterHolder.parseRate(text.toString()) == 0.0d)) {
                                amountInput.setText("1");
                            }
                            currencyConverterHolder.itemView.setVisibility(0);
                            return;
                        case 25:
                            WeatherViewHolder weatherViewHolder = (WeatherViewHolder) holder;
                            // visible is cleared after the first bind, so a later rebind of
                            // the same holder leaves the title and icon unchanged and does not
                            // refresh the forecast again.
                            if (weatherViewHolder.visible) {
                                weatherViewHolder.icon.setText(diffItem.tag);
                                weatherViewHolder.titleName.setText(diffItem.label);
                                weatherViewHolder.weatherView.refreshWeather(true);
                                weatherViewHolder.visible = false;
                                return;
                            }
                            return;
                        case 26:
                            // The top-list row starts its request only once per holder. While
                            // expanded is true, the bind observes the request's LiveData with the
                            // fragment's view lifecycle owner, which removes the observer when
                            // that view is destroyed. It then dispatches the request and clears
                            // the flag, so later binds add no second observer or request.
                            MoreListViewHolder moreListViewHolder = (MoreListViewHolder) holder;
                            LifecycleOwner viewLifecycleOwner = guideGeofenceToggle.fragment.getViewLifecycleOwner();
                            PhotoRequest photoRequest = moreListViewHolder.loadMoreAction;
                            if (moreListViewHolder.expanded) {
                                photoRequest.liveData.observe(viewLifecycleOwner, moreListViewHolder.refreshAction);
                                photoRequest.dispatchRequest();
                                moreListViewHolder.expanded = false;
                                return;
                            }
                            return;
                        case 27:
                            ((InfoViewHolder) holder).bind(diffItem);
                            return;
                    }
                }
                return;
            case 3:
                // Article rows store the item on the holder and show its title.
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
                ArticleListItem articleListItem = (ArticleListItem) getItem(position);
                articleViewHolder.item = articleListItem;
                articleViewHolder.titleView.setText(articleListItem.title);
                return;
            case 4:
                // The view type is recomputed from the TravelItem so the cast matches the holder
                // chosen in createViewHolder. Types 1 and 2 bind through their holders; every
                // other type is filled inline here.
                int travelViewType = getItemViewType(position);
                if (travelViewType == 1) {
                    ((PhotoTravelViewHolder) holder).bind((TravelItem) getItem(position));
                    return;
                }
                if (travelViewType == 2) {
                    ((TravelViewHolder) holder).bind((TravelItem) getItem(position));
                    return;
                }
                TravelCompactViewHolder travelCompactViewHolder = (TravelCompactViewHolder) holder;
                TravelItem travelItem = (TravelItem) getItem(position);
                // A null item leaves the compact holder's previous content in place.
                if (travelItem == null) {
                    return;
                }
                TextView dateView = travelCompactViewHolder.dateView;
                travelCompactViewHolder.position = travelItem.position;
                travelCompactViewHolder.travel = travelItem.travel;
                TextView travelTitleView = travelCompactViewHolder.titleView;
                travelTitleView.setText(travelItem.title);
                ItemRecord itemRecord = travelItem.record;
                GenericCallbackAdapter imageHolder = travelCompactViewHolder.imageHolder;
                // When the record has a title, the image is loaded from the record's title, code
                // and subtitle at normal priority into the holder's target view. Otherwise the
                // holder's image callback fires and no load starts.
                if (ItemRecord.hasTitle(itemRecord)) {
                    ImageLoader.loadImage(itemRecord.title, itemRecord.code, itemRecord.subtitle, Priority.NORMAL, (ImageViewWithCallBack) imageHolder.target);
                } else {
                    imageHolder.dispatchImageCallback();
                }
                // The item's text color applies to both title and date, and setTextOrHide shows
                // the date text or hides the view.
                travelTitleView.setTextColor(travelItem.textColor);
                dateView.setTextColor(travelItem.textColor);
                AppUtils.setTextOrHide(dateView, travelItem.dateText);
                TimeUtils.setDetailText(travelCompactViewHolder.statusView, travelItem.statusText);
                return;
            case 5:
                ((RalmeNiaViewHolder) holder).bindData((JournalItem) getItem(position));
                return;
            case 6:
                ((DocumentViewHolder) holder).bindDocument((TravelDocument) getItem(position));
                return;
            case 7:
                // A null amenity item leaves the holder untouched. Otherwise the headline and
                // description are shown or hidden, and the image is loaded from the item's
                // firstName and middleName values with the graphics directory from StoragePaths.
                AmenityCovidViewHolder amenityCovidViewHolder = (AmenityCovidViewHolder) holder;
                InfoItem infoItem = (InfoItem) getItem(position);
                GenericCallbackAdapter amenityImageHolder = amenityCovidViewHolder.imageHolder;
                if (infoItem != null) {
                    AppUtils.setTextOrHide(amenityCovidViewHolder.headlineView, infoItem.headline);
                    AppUtils.setTextOrHide(amenityCovidViewHolder.descriptionView, infoItem.description);
                    ImageLoader.loadFromUrl(infoItem.firstName, infoItem.middleName, StoragePaths.getInstance(((ImageViewWithCallBack) amenityImageHolder.target).getContext()).graphicsDir(), (ImageViewWithCallBack) amenityImageHolder.target);
                }
                return;
            case 8:
                // The POI and its adapter position are stored on the holder before its name is
                // shown.
                PoiViewHolder poiViewHolder = (PoiViewHolder) holder;
                Poi poi = poiViewHolder.poi = (Poi) getItem(position);
                poiViewHolder.position = position;
                poiViewHolder.titleView.setText(poi.name);
                return;
            case 9:
                ((SearchPoiViewHolder) holder).bind((PoiSearchItem) getItem(position));
                return;
            case 10:
                // The holder keeps the document and shows a null fileName as an empty name.
                ((FileViewHolder) holder).setItem((TravelDocument) getItem(position));
                return;
            case 11:
                // The view type is recomputed from TripInfo.state so each cast matches
                // createViewHolder. A state other than -441, -1001, 0, -442 or -443 gets a
                // TripCardViewHolder there but no binding here.
                int itineraryViewType = getItemViewType(position);
                if (itineraryViewType == -441) {
                    // The upgrade row has no item data to show.
                    EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                    TripInfo upgradeTrip = (TripInfo) getItem(position);
                } else {
                    if (itineraryViewType == -1001) {
                        ItineraryDatesViewHolder itineraryDatesViewHolder = (ItineraryDatesViewHolder) holder;
                        TripInfo tripInfo = (TripInfo) getItem(position);
                        Context context = itineraryDatesViewHolder.itemView.getContext();
                        OffsetDateTime endDate = tripInfo.endDate;
                        // Dates are filled only when both start and end exist; otherwise the date
                        // views keep what the recycled holder showed. The day uses
                        // AppUtils.getDayFormatter, while month and weekday use patterns read from
                        // string resources.
                        if (endDate != null && tripInfo.startDate != null) {
                            itineraryDatesViewHolder.endDayView.setText(endDate.format(AppUtils.getDayFormatter(context)));
                            itineraryDatesViewHolder.endMonthView.setText(tripInfo.endDate.format(DateTimeFormatter.ofPattern(context.getString(R.string.MMM_y))));
                            itineraryDatesViewHolder.endWeekdayView.setText(tripInfo.endDate.format(DateTimeFormatter.ofPattern(context.getString(R.string.EEEE))));
                            itineraryDatesViewHolder.startDayView.setText(tripInfo.startDate.format(AppUtils.getDayFormatter(context)));
                            itineraryDatesViewHolder.startMonthView.setText(tripInfo.startDate.format(DateTimeFormatter.ofPattern(context.getString(R.string.MMM_y))));
                            itineraryDatesViewHolder.startWeekdayView.setText(tripInfo.startDate.format(DateTimeFormatter.ofPattern(context.getString(R.string.EEEE))));
                        }
                        return;
                    }
                    if (itineraryViewType == 0) {
                        SingleTextViewHolder singleTextViewHolder = (SingleTextViewHolder) holder;
                        TripInfo headerTrip = (TripInfo) getItem(position);
                        // A null trip name gives an empty header; toUpperCase uses the device's
                        // default locale.
                        singleTextViewHolder.titleView.setText(AppUtils.nonNullOr(headerTrip.name, "").toUpperCase());
                    } else {
                        if (itineraryViewType == -442) {
                            TripItemViewHolder tripItemViewHolder = (TripItemViewHolder) holder;
                            TripInfo itemTrip = (TripInfo) getItem(position);
                            // The default picture goes through the cached loader into the holder's
                            // image target, and a null name or subtitle shows as empty text.
                            ImageLoader.loadCached(itemTrip.defaultPicture, false, (ImageViewWithCallBack) tripItemViewHolder.imageHolder.target);
                            tripItemViewHolder.titleView.setText(AppUtils.nonNullOr(itemTrip.name, ""));
                            tripItemViewHolder.subtitleView.setText(AppUtils.nonNullOr(itemTrip.subtitle, ""));
                            return;
                        }
                        // Only -443 binds a trip card; other unmatched values leave their
                        // TripCardViewHolder unbound.
                        if (itineraryViewType == -443) {
                            ((TripCardViewHolder) holder).bindTrip((TripInfo) getItem(position));
                        }
                    }
                }
                return;
            case 12:
                // The POI and position are stored even when the item is null. Title and image are
                // set only for a non-null POI, so a null item keeps the previous title and
                // picture.
                SuggestedTourViewHolder suggestedTourViewHolder = (SuggestedTourViewHolder) holder;
                Poi tourPoi = (Poi) getItem(position);
                suggestedTourViewHolder.poi = tourPoi;
                suggestedTourViewHolder.position = position;
                if (tourPoi != null) {
                    suggestedTourViewHolder.titleView.setText(tourPoi.name);
                    String pictureName = tourPoi.pictureName;
                    String code = tourPoi.code;
                    // The image is requested by picture name and POI code through
                    // ImageLoader.loadWithPlaceholder into the holder's image view.
                    ImageLoader.loadWithPlaceholder(pictureName, code == null ? null : code, suggestedTourViewHolder.imageView);
                    return;
                }
                return;
            default:
                // In menu-link rows the TripLink is stored as the holder's task even when it is
                // null, and a null link leaves both texts unchanged.
                GuideViewHolder guideViewHolder = (GuideViewHolder) holder;
                TripLink tripLink = (TripLink) getItem(position);
                guideViewHolder.task = tripLink;
                if (tripLink != null) {
                    TextView linkTitleView = guideViewHolder.titleView;
                    // The title is the link's extra for the language code of the locale from
                    // UserPrefs, and the icon text comes from the link's subtitle.
                    linkTitleView.setText(tripLink.getExtra(UserPrefs.getLocale(linkTitleView.getContext()).getLanguage()));
                    guideViewHolder.iconView.setText(tripLink.subtitle);
                    return;
                }
                return;
        }
    }
}
