package app.agency;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.poi3.GroupInfo;
import app.route2.RouteInfo;
import utils.AppUtils;

/**
 * A contact button of the agency screen: kind 0 opens the website, 1 dials the phone number and
 * 2 writes an email.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final Activity activity;
    public final RouteInfo item;
    public final int kind;

    public LinkClickListener(Activity activity, RouteInfo item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        GroupInfo info = item.location;
        try {
            switch (kind) {
                case 0:
                    AppUtils.openUrlExternally(info.website, activity);
                    break;
                case 1:
                    AppUtils.dialPhone(activity, "tel:" + info.phone);
                    break;
                default:
                    activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + info.email)));
                    break;
            }
        } catch (Exception e) {
            // No app for the intent: nothing opens.
        }
    }
}
