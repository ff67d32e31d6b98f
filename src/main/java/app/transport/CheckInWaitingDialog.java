/*
 * Dialog that tells the user how many hours before departure online check-in opens, taking the
 * hour count from the preCheckingTime argument and wiring the back button to a ButtonClickHandler.
 */
package app.transport;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.action.ButtonClickHandler;
import app.dialogs3.ActionDialogFragment;
import app.tasks.SqlBuilder;

public class CheckInWaitingDialog extends ActionDialogFragment {
    public int preCheckingHours = 24; // default value

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle bundle2 = getArguments();
        // Falls back to 24 both when there are no arguments and when the key is absent, so the
        // message always has an hour count.
        this.preCheckingHours = bundle2 != null ? bundle2.getInt("preCheckingTime", 24) : 24;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.trip_flight_online_checking_waiting_dialog, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The message fills the string resource with SqlBuilder.formatHours, given an empty extra
        // text and a fresh StringBuilder.
        view.findViewById(R.id.backBtn).setOnClickListener(new ButtonClickHandler(this, 7));
        ((TextView) view.findViewById(R.id.messageTV)).setText(getString(R.string.Flight_check_in_is_available_STRING_hours_before_departure, SqlBuilder.formatHours(this.preCheckingHours, "", new StringBuilder())));
    }
}
