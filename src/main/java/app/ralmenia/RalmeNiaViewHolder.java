/*
 * Binds one JournalItem to a list row: its name, place, note and picture counts, an optional date
 * range, a delete button shown only while the item is selected, and a photo taken from its
 * location record. The constructor wires the delete click to the presenter with id 16. It also
 * wraps the photo view in a GenericCallbackAdapter, built with 1.0 and the
 * appLargePicturePercentHeight value. setItem casts each Identifiable to JournalItem and passes it
 * to bindData, which applies every field in turn.
 */
package app.ralmenia;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.guide.utils.StoragePaths;
import app.events.ImageLoader;
import app.tasks4.JournalEventHandler;
import app.journal6.JournalItem;
import app.itinerary.ui.ActionClickListener;
import ui.list.Identifiable;
import app.model.ItemRecord;
import app.dialog.GenericCallbackAdapter;
import app.util2.AppUtils;
import app.adapter2.BaseViewHolder;

public final class RalmeNiaViewHolder extends BaseViewHolder {

    public final TextView placeCountTv;
    public final TextView noteCountTv;
    public final TextView pictureCountTv;
    public final GenericCallbackAdapter photoHolder;
    public final TextView titleTv;
    public final TextView dateTv;
    public final View deleteBtn;

    public RalmeNiaViewHolder(View item, JournalEventHandler presenter) {
        super(item, presenter);
        deleteBtn = item.findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(new ActionClickListener(this, presenter, 16));
        titleTv = item.findViewById(R.id.titleRalmeNiaTV);
        // The adapter keeps the ImageViewWithCallBack as its target, which bindData later reads
        // back for clearing or loading.
        photoHolder = new GenericCallbackAdapter(1.0f, AppUtils.getFloatResource(R.dimen.appLargePicturePercentHeight, item.getContext()), (ImageViewWithCallBack) item.findViewById(R.id.photoIV));
        photoHolder.setImageCallback(new org.maplibre.android.location.s_2(this, 16));
        placeCountTv = item.findViewById(R.id.numberOfPlaceTV);
        noteCountTv = item.findViewById(R.id.numberOfNoteTV);
        pictureCountTv = item.findViewById(R.id.numberOfPictureTV);
        dateTv = item.findViewById(R.id.tripDateTV);
    }

    @Override
    public final void setItem(Identifiable item) {
        bindData((JournalItem) item);
    }

    public final void bindData(JournalItem _item) {
        // The row is stored in the inherited item field before any view is set.
        item = _item;
        titleTv.setText(_item.name);
        placeCountTv.setText(_item.checkInCount);
        noteCountTv.setText(_item.noteCount);
        pictureCountTv.setText(_item.pictureCount);
        String date = _item.dateRange;
        // A blank date hides the date line (8 is View.GONE). Otherwise it is made visible (0) and
        // filled, so recycled rows do not keep another item's state.
        if (AppUtils.isBlank(date)) {
            TextView textView = dateTv;
            textView.setVisibility(8);
        } else {
            TextView textView = dateTv;
            textView.setVisibility(0);
            textView.setText(date);
        }
        if (_item.selected) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        ItemRecord record = _item.location;
        GenericCallbackAdapter adapter = photoHolder;
        // With no location record, the background, bitmap and background resource are all cleared
        // and the photo is hidden. This keeps a recycled row from showing the previous item's
        // image.
        if (record == null) {
            ((ImageViewWithCallBack) adapter.target).setBackgroundDrawable(null);
            adapter.clearBitmap();
            adapter.setBackgroundRes(0);
            adapter.setVisible(8);
        } else {
            String title = record.title;
            String code = record.code;
            ImageViewWithCallBack imageTarget = (ImageViewWithCallBack) adapter.target;
            // If the adapter has no image view, binding ends here, after the text fields are
            // already set.
            if (imageTarget == null) {
                return;
            }
            // The image is identified by the record's title and code, and loaded at normal
            // priority from the app's image directory.
            ImageLoader.loadImage(title, code, StoragePaths.getInstance(imageTarget.getContext()).imageDirectory, Priority.NORMAL, imageTarget);
        }
    }
}
