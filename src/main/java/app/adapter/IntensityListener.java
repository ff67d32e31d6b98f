/*
 * Handles seek-bar events for two kinds of list rows, and kind picks the row. For kind 0, an
 * intensity row, the final bar position is saved as a per-row user preference and the activity's
 * results builder is re-run. For any other kind, a tag row, the final position becomes a radius
 * that either starts a disk background task or refreshes the filter state. Only
 * onStopTrackingTouch does work; the progress and start-tracking callbacks dispatch to empty
 * methods.
 */
package app.adapter;

import android.content.Context;
import android.widget.SeekBar;

import adapters.Contact;

import app.adapter2.BaseViewHolder;
import app.background.task.BackgroundTask;
import app.background.task.ResultsBuilder;
import app.concurrent.AppExecutors;
import app.filter.ui.FilterResultListener;
import app.itinerary.GeniusActivityHolder;
import app.locale.UserPrefs;
import app.tag.Tag;
import app.tasks.SqlBuilder;
import app.viewholder.ItemViewHolder;

import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;

public final class IntensityListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * kind selects the branch in every callback. Kind 0 expects holder to be an
     * IntensityViewHolder and payload a GeniusActivityHolder. Any other kind expects an
     * ItemViewHolder and a FilterResultListener, or the casts throw.
     */
    public final int kind;
    public final BaseViewHolder holder;
    public final Object payload;

    public IntensityListener(BaseViewHolder holder, Object payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    private void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {}

    private void onProgressCommit(SeekBar seekBar, int progress, boolean fromUser) {}

    private void onStartSeek(SeekBar seekBar) {}

    private void onStopSeek(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0:
                onProgressUpdate(seekBar, progress, fromUser); break;
            default:
                onProgressCommit(seekBar, progress, fromUser); break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                onStartSeek(seekBar); break;
            default:
                onStopSeek(seekBar); break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                int progress;
                Contact contact;
                ItineraryGeniusActivity activity;
                int id;
                Context context;
                String key;
                {
                    var sch = (IntensityViewHolder)holder;
                    var ah = (GeniusActivityHolder)payload;
                    contact = (IntensityItem)sch.item;
                    progress = seekBar.getProgress();
                    activity = ah.activity;
                    id = contact.getId();
                    context = activity.getApplicationContext();
                    // The key is built from the row id, so each row keeps its own stored
                    // intensity.
                    key = SqlBuilder.concat(id, "U_INTENSITY_");
                    // The seek bar works in 24 steps per intensity unit
                    UserPrefs.getInstance(context).putFloat(key, (float)(progress / 24D));
                    // Example: progress 36 stores 1.5, which IntensityViewHolder maps back to 36.
                    // The rebuild is skipped when the activity holds no builder yet.
                    var builder = (ResultsBuilder)activity.resultsBuilderRef.value;
                    if (builder != null) {
                        builder.build();
                    }
                    // The break sits inside the block, so kind 0 never falls through into the tag
                    // branch.
                    break;
                }
            default:
                // The radius is derived from the bar position through Tag.radiusForIndex before
                // holder or payload are cast.
                final int radius = Tag.radiusForIndex(seekBar.getProgress());
                {
                    var ifi = ((FilterResultListener)payload).fragment;
                    var srr = (ItemViewHolder)holder;
                    Tag tag = ((Tag)srr.item);

                    // Only the tag with id 200 hands the radius to a background task; every other
                    // tag just refreshes the filter state.
                    if (tag.id == 200) {
                        {
                            // The task is queued on the disk executor instead of running on the
                            // calling thread.
                            AppExecutors.runDisk(new BackgroundTask(ifi, radius, tag, 5));
                        }
                    } else {
                        ifi.refreshFilterState();
                    }
                }
                break;
        }
    }
}
