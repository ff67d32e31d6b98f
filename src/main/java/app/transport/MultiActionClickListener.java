/*
 * Click handler whose five untyped slots are cast according to the action. Action 0 reads them as
 * a FlightInfoFragment2, a flight JSON, a Duration, a string and a Context. When the duration
 * exceeds the pre-check-in hours, it replaces any "vtwocd" dialog with a full-screen
 * CheckInWaitingDialog; otherwise it opens a web dialog for the flight id. Any other action reads
 * them as a progress view, status text, list adapter, full data list and list view, and reveals up
 * to 20 more items.
 */
package app.transport;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.list.LinearLayoutListView;
import com.velbevik.view.component.waiting.StaticDotProgressView;

import java.time.Duration;
import java.util.List;

import adapters.BindableListAdapter;
import org.json.JSONObject;
import query.CursorQuery;
import tasks.ItemsCallback;
import app.travel.helpers.TripHelpers;
import app.webdialog.WebDialogFragment;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object source;
    public final Object extra;
    public final Object secondary;
    public final Object tertiary;

    /**
     * The argument types must match what onClick casts for the given action, or the click throws
     * ClassCastException.
     */
    public MultiActionClickListener(Object owner, Object source, Object extra, Object secondary, Object tertiary, int action) {
        this.action = action;
        this.owner = owner;
        this.source = source;
        this.extra = extra;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                FlightInfoFragment2 f = (FlightInfoFragment2) owner;
                JSONObject fs = (JSONObject) source;
                Duration duration = (Duration) extra;
                String vtwokd = (String) secondary;
                Context ctx = (Context) tertiary;
                int preCheckingTime = TripHelpers.getPreCheckInTime(fs);
                // toHours truncates. With a 48-hour pre-check-in time, 49 h 59 min gives 49 and
                // shows the waiting dialog, while 48 h 30 min gives 48 and opens the web dialog.
                if (duration.toHours() > preCheckingTime) {
                    FragmentManager fm = f.getActivity().getSupportFragmentManager();
                    // A previous "vtwocd" fragment is removed in its own committed transaction.
                    // Failures are ignored, so the new dialog is still shown.
                    try {
                        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                        Fragment prev = fm.findFragmentByTag("vtwocd");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.commit();
                    } catch (Exception e) {
                    }
                    CheckInWaitingDialog cd = new CheckInWaitingDialog();
                    cd.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
                    Bundle args = new Bundle();
                    // The waiting dialog receives the threshold hours that were compared above.
                    args.putInt("preCheckingTime", preCheckingTime);
                    cd.setArguments(args);
                    cd.show(fm, "vtwocd");
                } else {
                    WebDialogFragment.showWithTitleIfValid(fs.optInt("id"), true, vtwokd, CursorQuery.build(fs, ctx), f.getFragmentManagerSafe());
                }
                return;
            default:
                StaticDotProgressView progress = (StaticDotProgressView) owner;
                TextView statusTv = (TextView) source;
                BindableListAdapter adapter = (BindableListAdapter) extra;
                List data = (List) secondary;
                LinearLayoutListView listView = (LinearLayoutListView) tertiary;
                // The progress dots start and the status text goes INVISIBLE, keeping its space,
                // before the list grows.
                progress.running = true;
                progress.mode = 1;
                progress.setVisibility(View.VISIBLE);
                statusTv.setVisibility(View.INVISIBLE);
                // The new size is the current count plus 20, capped at the data size. For example,
                // 30 shown of 45 gives subList(0, 45), and 30 of 100 gives subList(0, 50).
                // ItemsCallback (mode 3) is passed as the submit callback along with the views and
                // the full list.
                adapter.differ.submitList(data.subList(0, Math.min(adapter.getItemCount() + 20, data.size())), new ItemsCallback(listView, adapter, data, statusTv, progress, 3));
        }
    }
}
