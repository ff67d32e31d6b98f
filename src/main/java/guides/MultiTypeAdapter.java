/*
 * One list adapter class serves many screens. adapterType is fixed at construction and selects the
 * holder class and layout in createViewHolder. For types 4, 5 and 12 the viewType from
 * getItemViewType also chooses among layouts. Types 4, 5, 6 and 10 bind rows with their own code,
 * and all other types use BindingListAdapter's binding. Every branch casts the click listener
 * object to Consumer2, so callers must pass one.
 */
package guides;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.poi3.ArticleItem;
import ar.ui.TextItemViewHolder;
import cabins.CabinCategories;
import cabins.CabinRowHolder;
import app.guide.cell.GuideRowHolder;
import app.events.ImageLoader;
import app.holders.ItemHolder;
import ui.list.BindingListAdapter;
import ui.list.Consumer2;
import app.pictures.PictureItem;
import app.pictures.PictureViewHolder;
import app.rows.MultiRowHolder;
import app.rows.SimpleRowHolder;
import app.rows.TripRowHolder;
import sections.SectionItem;
import app.guide.utils.GuideUtilsKt;
import app.viewholder.ItemViewHolder;
import app.adapter2.BaseViewHolder;
import app.weather.WeatherViewHolder;

public final class MultiTypeAdapter extends BindingListAdapter {

    /**
     * Types 0 to 11 each have their own creation branch; 12 and any other value share the default
     * branch.
     */
    public final int adapterType;

    public MultiTypeAdapter(Object config, int adapterType) {
        super(config);
        this.adapterType = adapterType;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Object clickListenerObj) {
        int type = adapterType;

        // The outer choice uses adapterType, not viewType; viewType only matters inside cases 4, 5
        // and the default.
        switch (type) {
            case 0:
                Consumer2 episodeListener_0 = (Consumer2) clickListenerObj;
                // The holder is built with type 0, so its setItem binds GuideRow items onto the
                // delete-data row.
                return new GuideViewHolder(0, GuideUtilsKt.inflateLayoutInto(parent, R.layout.delete_data_row), episodeListener_0);
            case 1:
                Consumer2 filterListener_0 = (Consumer2) clickListenerObj;
                return new ItemHolder(0, GuideUtilsKt.inflateLayoutInto(parent, R.layout.more_setting_view_holder), filterListener_0);
            case 2:
                Consumer2 episodeListener_1 = (Consumer2) clickListenerObj;
                return new GuideRowHolder(2, GuideUtilsKt.inflateLayoutInto(parent, R.layout.itinerary_load_holder), episodeListener_1);
            case 3:
                Consumer2 filterListener_1 = (Consumer2) clickListenerObj;
                return new MultiRowHolder(4, GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item_navigation_no_icon), filterListener_1);
            case 4:
                Consumer2 episodeListener_2 = (Consumer2) clickListenerObj;
                // getItemViewType maps item id -107 to 2 (weather holder) and -106 to 1 (update
                // layout); any other id builds the plain settings layout.
                if (viewType == 2) {
                    return new WeatherViewHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.more_setting_weather_holder));
                } else {
                    boolean isUpdate = viewType == 1;
                    int viewMode = isUpdate ? R.layout.more_setting_update_holder : R.layout.more_setting_view_holder;
                    return new TripRowHolder(2, GuideUtilsKt.inflateLayoutInto(parent, viewMode), episodeListener_2);
                }
            case 5:
                Consumer2 filterListener_2 = (Consumer2) clickListenerObj;
                // viewType 1 comes from item id 234 and selects the delete-account layout.
                if (viewType == 1) {
                    return new ItemViewHolder(1, GuideUtilsKt.inflateLayoutInto(parent, R.layout.more_setting_delete_account_holder), filterListener_2);
                } else {
                    return new ItemViewHolder(0, GuideUtilsKt.inflateLayoutInto(parent, R.layout.more_setting_view_holder), filterListener_2);
                }
            case 6:
                Consumer2 episodeListener_3 = (Consumer2) clickListenerObj;
                return new PictureViewHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.journal_edit_note_photo_items), episodeListener_3);
            case 7:
                Consumer2 filterListener_3 = (Consumer2) clickListenerObj;
                return new ItemHolder(1, GuideUtilsKt.inflateLayoutInto(parent, R.layout.search_flight_airline_holder), filterListener_3);
            case 8:
                Consumer2 episodeListener_4 = (Consumer2) clickListenerObj;
                return new MultiRowHolder(6, GuideUtilsKt.inflateLayoutInto(parent, R.layout.recycler_view_dialog_icon_text_arrow_row), episodeListener_4);
            case 9:
                Consumer2 listener_9 = (Consumer2) clickListenerObj;
                return new TextItemViewHolder(0, GuideUtilsKt.inflateLayoutInto(parent, R.layout.ar_settings_around_subject), listener_9);
            case 10:
                Consumer2 listener_10 = (Consumer2) clickListenerObj;
                return new CabinRowHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.expense_order_selections_row), listener_10);
            case 11:
                Consumer2 listener_11 = (Consumer2) clickListenerObj;
                return new GuideRowHolder(6, GuideUtilsKt.inflateLayoutInto(parent, R.layout.agenda_row), listener_11);
            case 12:
            default:
                Consumer2 episodeListener_default = (Consumer2) clickListenerObj;
                // For adapterType 12 these view types come from SectionItem.getViewType: 3 a
                // header row, 4 a SimpleRowHolder, 1 a forward-email row, anything else a
                // navigation row. Other adapterType values reaching here get the base class view
                // type.
                if (viewType == 3) {
                    return new MultiRowHolder(12, GuideUtilsKt.inflateLayoutInto(parent, R.layout.add_item_to_travel_header_holder), episodeListener_default);
                } else if (viewType == 4) {
                    // This holder receives no click listener, although the listener is still cast
                    // above.
                    return new SimpleRowHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.description_mf_manual_adding_holder), 1);
                } else if (viewType == 1) {
                    return new TripRowHolder(3, GuideUtilsKt.inflateLayoutInto(parent, R.layout.forward_email_holder), episodeListener_default);
                } else {
                    return new GuideRowHolder(7, GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item_navigation_holder), episodeListener_default);
                }
        }

    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        switch (adapterType) {
            case 4:
                // The weather holder binds no item. When isExpanded is set, it loads the forecast
                // once and clears the flag, so later binds leave the view as it is.
                if (holder instanceof WeatherViewHolder) {
                    WeatherViewHolder ex = (WeatherViewHolder) holder;
                    boolean flags_0 = ex.isExpanded;
                    if (flags_0) {
                        ex.weatherView.refreshWeather(true);
                        ex.isExpanded = false;
                    }
                } else {
                    // Non-weather rows of type 4 must hold ArticleItem items.
                    holder.setItem((ArticleItem) getItem(position));
                }
                break;
            case 5:
                holder.setItem((ArticleItem) getItem(position));
                break;
            case 6:
                // Picture rows skip setItem: the item is stored on the holder and the image is
                // loaded from the cache by the item's title.
                PictureViewHolder pictureHolder = (PictureViewHolder) holder;
                PictureItem pictures = (PictureItem) getItem(position);
                pictureHolder.item = pictures;
                ImageLoader.loadCached(pictures.title, true, (ImageViewWithCallBack) pictureHolder.imageAnimator.view);


                break;
            // Cabin rows get the raw item through bindCabin with no cast.
            case 10:
                ((CabinRowHolder) holder).bindCabin(getItem(position));

                break;
            default:
                // Types without a branch here bind through BindingListAdapter.
                super.bindItem(holder, position);

        }
    }

    /**
     * This repeats bindItem's routing: types 4 and 5 go through bindItem, 6 and 10 repeat its code
     * inline, and the rest use the base binding. A change to how type 6 or 10 binds has to be made
     * both here and in bindItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = adapterType;
        switch (type) {
            case 4:
                this.bindItem((BaseViewHolder) holder, position);
                return;
            case 5:
                this.bindItem((BaseViewHolder) holder, position);
                return;
            case 6:
                PictureViewHolder pictureHolder = (PictureViewHolder) holder;
                PictureItem pictures = (PictureItem) getItem(position);
                pictureHolder.item = pictures;
                ImageLoader.loadCached(pictures.title, true, (ImageViewWithCallBack) pictureHolder.imageAnimator.view);
                return;
            case 10:
                ((CabinRowHolder) holder).bindCabin(getItem(position));
                return;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = this.adapterType;
        switch (type) {
            case 4:
                // Item ids -107 and -106 are reserved and pick the weather and update layouts in
                // createViewHolder.
                long id = getItemId(position);

                if (id == -107L) {
                    return 2;
                }

                if (id == -106L) {
                    return 1;
                }
                return 0;
            case 5:
                long id_1 = getItemId(position);
                // Only id 234 maps to 1, the delete-account row.
                return id_1 == 234L ? 1 : 0;
            case 12:
                Object object = getItem(position);
                // With adapterType 12 every item must be a SectionItem, or this cast throws.
                return ((SectionItem) object).getViewType();
            default:
                return super.getItemViewType(position);


        }
    }
}
