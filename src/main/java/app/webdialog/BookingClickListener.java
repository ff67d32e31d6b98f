/*
 * Handles taps on two booking page buttons, chosen by kind. One wraps the intent's page URL in
 * styled anchor markup and runs it as an ActivityTask on AppExecutors. The other opens the flight
 * info dialog for the intent's transport id.
 */
package app.webdialog;

import android.view.View;

import app.login.ActivityTask;
import com.velbevik.view.web.BookingActivity;
import app.concurrent.AppExecutors;
import flightinfo.FlightInfoDialog;
import app.guide.utils.GuideUtilsKt;
import app.tasks.SqlBuilder;

/**
 * {@link #kind} 0 saves the page link, any other value shows the transport's flight info.
 */
public final class BookingClickListener implements View.OnClickListener {
    public final int kind;
    public final BookingActivity activity;

    public BookingClickListener(BookingActivity a, int kind) {
        this.kind = kind;
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                final String url = this.activity.getIntent().getStringExtra("url_web_view_key");
                final String sb = SqlBuilder.wrap(" <a href=\"", url, "\" " +
                        "style=\"font-family:Arial, Helvetica, sans-serif;font-size: 10px;font-weight: normal" +
                        ";color: #999;text-decoration: underline;\"> </a>");
                // The task is queued only while isFragmentActivityUnavailable reports the activity
                // usable; otherwise the click does nothing.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(this.activity))
                    AppExecutors.execute(new ActivityTask(sb, this.activity, 4));
                break;
            default:
                // A missing TRANSPORT_ID extra yields -1, which is passed on unchanged.
                final int transportId = this.activity.getIntent()
                        .getIntExtra("TRANSPORT_ID", -1);
                FlightInfoDialog.showForTransport(transportId, this.activity.getSupportFragmentManager());
                break;
        }
    }
}
