/*
 * Builds a share intent describing the user's main trip: destinations, dates, a public trip link
 * and the group's name and website. doInBackground reads all of this from the trip database and
 * assembles the message as plain text or HTML depending on plainText; with HTML, asEmail chooses a
 * mailto intent over a generic HTML share. onPostExecute starts the share only while the activity
 * is still usable.
 */
package app.share.tasks;

import app.ui.BaseTask;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.helpers.AppHelper;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.poi3.GroupInfo;
import app.util2.AppUtils;
import app.util3.WebUtils;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.Trip;

import java.time.format.DateTimeFormatter;

public final class ShareTripTask extends BaseTask {

    public final boolean plainText;
    public final FragmentActivity activity;
    public final boolean asEmail;

    public ShareTripTask(FragmentActivity activity, boolean plainText, boolean asEmail) {
        this.plainText = plainText;
        this.activity = activity;
        this.asEmail = asEmail;
    }

    @Override
    public final Object doInBackground() {
        // subject stays null when no destination names are found, and msg is then built from the
        // remaining parts alone.
        String subject = null, msg = "";
        var dao = TripDatabase.getInstance(activity.getApplicationContext());
        var context = dao.context;
        DateTimeFormatter dateFormat;
        String mapGuidExtra = null;
        // The inner query groups main trip-role rows by destination name, newest start first; the
        // outer group_concat joins those names with commas into one row, whose URL and dates come
        // from one of the inner rows as SQLite does for bare columns.
        try (Cursor cursor = dao.rawQuery2(" SELECT group_concat(ZTIDES_ZGUIDENAME,',') as ALL_DESTINATION," +
                "ZVOYAGE_ZPUBLIC_URL, ZTI_T_ROLE_ZSTARTDATE, ZTI_T_ROLE_ZENDDATE from ( " +
                " SELECT  ZTI_DESTINATION.zguidename as  ZTIDES_ZGUIDENAME," +
                "ZVOYAGE.ZPUBLIC_URL as ZVOYAGE_ZPUBLIC_URL," +
                "ZTI_TRIPROLE_RELATION.ZSTARTDATE as  ZTI_T_ROLE_ZSTARTDATE," +
                "ZTI_TRIPROLE_RELATION.ZENDDATE  as  ZTI_T_ROLE_ZENDDATE" +
                " FROM  ZTI_TRIPROLE_RELATION  " +
                "left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
                BaseDao.tripRoleRelationJoin(Trip.DESTINATION) + " " +
                "left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID " +
                " WHERE   ZTI_TRIPROLE_RELATION.zismain=1  " +
                "  group by   ZTIDES_ZGUIDENAME order by ZTI_TRIPROLE_RELATION.ZSTARTDATE desc " +
                " ) ", null)) {
            while (cursor != null && cursor.moveToNext()) {
                mapGuidExtra = d_2.getString("ALL_DESTINATION", cursor);
                // With names such as "Rome,Paris" the subject and the visiting line both use the
                // joined list.
                if (!AppUtils.isBlank(mapGuidExtra)) {
                    dateFormat = AppUtils.getLocalizedDateFormatter(context);
                    subject = context.getString(R.string.My_trip_to_STRING, mapGuidExtra);
                    context.getString(R.string.My_trip_to_STRING);
                    String tripStartDate = "", tripEndDate = "";
                    var longTripStartDate = d_2.getLong("ZTI_T_ROLE_ZSTARTDATE", cursor);
                    var longTripEndDate = d_2.getLong("ZTI_T_ROLE_ZENDDATE", cursor);
                    var tripStartOffsetDateTime = AppHelper.toUtcDateTime(longTripStartDate);
                    var tripEndOffsetDateTime = AppHelper.toUtcDateTime(longTripEndDate);
                    // Dates are formatted only when both are present; the branches below handle a
                    // missing end or missing start.
                    if (tripStartOffsetDateTime != null && tripEndOffsetDateTime != null) {
                        tripStartDate = tripStartOffsetDateTime.format(dateFormat);
                        tripEndDate = tripEndOffsetDateTime.format(dateFormat);
                    }
                    if (tripStartOffsetDateTime != null && tripEndOffsetDateTime != null) {
                        // Equal start and end give the single-day message with one date; otherwise
                        // the from-to message uses both.
                        if (tripStartOffsetDateTime.isEqual(tripEndOffsetDateTime)) {
                            msg += context.getString(R.string.I_ll_be_visiting__1_STRING_on__2_STRING, mapGuidExtra, tripStartDate);
                        } else {
                            msg += context.getString(R.string.I_ll_be_visiting__1_STRING_from__2_STRING_to__3_STRING,
                                    mapGuidExtra, tripStartDate, tripEndDate);
                        }
                    } else if (tripStartOffsetDateTime != null) {
                        msg += context.getString(R.string.I_ll_be_visiting__1_STRING_on__2_STRING,
                                mapGuidExtra, tripStartOffsetDateTime.format(dateFormat));
                    } else {
                        msg += context.getString(R.string.I_ll_be_visiting_STRING, mapGuidExtra);
                    }
                }

                // The trip link is added whether or not destination names were found.
                String tripSharedUrl = d_2.getString("ZVOYAGE_ZPUBLIC_URL", cursor);
                if (!AppUtils.isBlank(tripSharedUrl)) {
                    // Plain text puts the URL after blank lines; HTML wraps the sentence in bold
                    // with the URL as a link.
                    if (plainText) {
                        msg += "\n" + context.getString(R.string.Check_out_my_trip_details_at_tow_points__STRING, "\n\n" + tripSharedUrl);
                    } else {
                        String text = "<b>" + context.getString(R.string.Check_out_my_trip_details_at_tow_points__STRING,
                                WebUtils.link(tripSharedUrl)) + "</b>";
                        msg += "<br><br>" + text;
                    }
                }
                // A separator is always added before the group details, even when no link came
                // first.
                msg += plainText ? "\n\n" : "<br><br>";

                // The group lines are added only when a group exists and its name or website is
                // non-blank.
                var group = GroupInfo.loadCurrent(dao);
                if (group != null) {
                    String gn = group.name;
                    if (!AppUtils.isBlank(gn)) {
                        msg += context.getString(R.string.Sent_via_STRING, gn) + (plainText ? "\n" : "<br>");
                    }
                    var gl = group.website;
                    if (!AppUtils.isBlank(gl)) {
                        var groupLink = group.website;
                        msg += plainText ? groupLink : WebUtils.link(groupLink);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception while reading is ignored, and the intent is still built from whatever
        // subject and message were gathered up to that point.
        Intent sendIntent;
        // asEmail only matters for HTML; plain text always gets a generic text share with the
        // subject placed at the top of the body.
        if (plainText) {
            sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, (!AppUtils.isBlank(subject) ? subject + "\n\n" : "") + msg);
        } else {
            if (asEmail) {
                // A mailto URI with no address opens an email composer with the recipient left
                // empty.
                Uri uri = Uri.fromParts("mailto", "", null);
                sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.fromHtml(msg));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            } else {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/html");
                sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.fromHtml(msg));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
        }
        return sendIntent;
    }

    @Override
    public final void onPostExecute(Object result) {
        var sendIntent = (Intent) result;
        var activity = this.activity;
        // The intent is started only when the activity is still usable; otherwise the result is
        // dropped.
        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            return;
        }

        d_2.startShareIntent(sendIntent, activity);
    }
}
