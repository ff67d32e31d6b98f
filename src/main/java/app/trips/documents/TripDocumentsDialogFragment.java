/*
 * Shows a dialog listing the documents of the main trip role, read straight from the trip
 * database. onCreate reads the isBefore argument, and getItemList uses it to select documents
 * positioned before or after, ordered by ZORDER. The callback from createEventHandler routes a
 * tapped row to onItemSelected. Text documents open in a description dialog, and link documents
 * are handed to an ActivityTask on the disk executor.
 */
package app.trips.documents;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import guides.GuideViewHolder;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ui.list.Consumer2;

import app.dialogs3.SelectableListFragment;

import app.guide.deeplink.DocumentItem;
import ui.list.Identifiable;

import app.webdialog.DescriptionDialogFragment;

import app.guide.utils.GuideUtilsKt;

import app.guide.store.TripDatabase;
import app.guide.store.BaseDao;

import app.concurrent.AppExecutors;
import app.login.ActivityTask;
import app.adapter2.BaseViewHolder;

public class TripDocumentsDialogFragment extends SelectableListFragment<Void, DocumentItem> {
    public boolean isBefore;

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup, int i, Consumer2 consumer) {
        // The cast requires a TripDocumentsCallback, which is the type createEventHandler returns.
        return new GuideViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.trip_document_view_holder), (TripDocumentsCallback) consumer);
    }

    @Override
    public final void onItemSelected(Identifiable item) {
        DocumentItem documentItem = (DocumentItem) item;
        String description = "";
        // A null type becomes empty and matches neither branch, so tapping such a document does
        // nothing.
        String documentType = AppUtils.nonNullOr(documentItem.document_type, "");
        if ("text".equals(documentType)) {
            String name = documentItem.name;
            String text = documentItem.text;
            if (text != null) {
                // Newlines are turned into <br/> tags; a null text leaves the description empty.
                description = text.replaceAll("\n", "<br/>");
            }
            DescriptionDialogFragment.showDescription(name, description, getChildFragmentManager());
        } else if ("link".equals(documentType)) {
            String url = documentItem.url;
            FragmentActivity activity = getActivity();
            // Nothing opens when the activity is unavailable.
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                AppExecutors.runDisk(new ActivityTask(activity, url, 3));
            }
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.recycler_view_dialog_center_with_title;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getItemList reads this field, so the argument has to be stored here before the list is
        // loaded.
        this.isBefore = GuideUtilsKt.getBooleanArgument(getArguments(), "isBefore");
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        GuideUtilsKt.enableSecureWindow(this);
        ((TextView) view.findViewById(R.id.titleTV)).setText(R.string.button_text_trip_information);
    }

    @Override
    public final Consumer2 createEventHandler() {
        return new TripDocumentsCallback(this);
    }

    @Override
    public final List getItemList() {
        boolean before = this.isBefore;
        BaseDao dao = TripDatabase.getInstance(getContext());
        ArrayList arrayList = new ArrayList();
        try {
            // Joins main trip role relations to document relations of model type 16 on both voyage
            // and trip role, then to documents of type 2 at the chosen position. The WHERE
            // conditions on the joined tables drop rows that lack a matching relation or document,
            // so the left joins behave like inner joins.
            Cursor cursor = dao.rawQuery2(" SELECT  ZDOCUMENT.ZIDMTRIP as ZDOC_ZIDMTRIP,ZDOCUMENT.ZFILE_NAME as ZDOC_ZFILE_NAME,ZDOCUMENT.ZURL as ZDOC_ZURL,ZDOCUMENT.ZURL_TMP as ZDOC_ZURL_TMP,ZDOCUMENTRELATION.ZTRAVELID as ZDOC_ZTRAVELID,ZDOCUMENT.ZORDER as ZDOC_ZORDER,ZDOCUMENT.ZDOCUMENTTYPE as ZDOC_ZDOCUMENTTYPE,ZDOCUMENT.ZDESCRIPTION as ZDOC_ZDESCRIPTION FROM  ZTI_TRIPROLE_RELATION  LEFT JOIN ZDOCUMENTRELATION on ZDOCUMENTRELATION.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID and ZDOCUMENTRELATION.ZMODELTYPE=16 left join ZDOCUMENT on ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP where   ZTI_TRIPROLE_RELATION.zismain=1  and ZDOCUMENTRELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID and ZDOCUMENT.ZTYPE= 2 and ZDOCUMENT.ZPOSITION='" + (before ? "before" : "after") + "' order by  ZDOCUMENT.ZORDER asc ", null);
            try {
                while (cursor != null && cursor.moveToNext()) {
                    DocumentItem documentItem = new DocumentItem();
                    // Each alias read here comes from the SELECT list; ZTRAVELID is stored in
                    // sequence and ZURL_TMP in presignedUrl.
                    documentItem.id = com.bumptech.glide.d_2.getInt("ZDOC_ZIDMTRIP", cursor);
                    documentItem.name = com.bumptech.glide.d_2.getString("ZDOC_ZFILE_NAME", cursor);
                    documentItem.url = com.bumptech.glide.d_2.getString("ZDOC_ZURL", cursor);
                    documentItem.presignedUrl = com.bumptech.glide.d_2.getString("ZDOC_ZURL_TMP", cursor);
                    documentItem.document_type = com.bumptech.glide.d_2.getString("ZDOC_ZDOCUMENTTYPE", cursor);
                    documentItem.order = com.bumptech.glide.d_2.getInt("ZDOC_ZORDER", cursor);
                    documentItem.sequence = com.bumptech.glide.d_2.getInt("ZDOC_ZTRAVELID", cursor);
                    documentItem.text = com.bumptech.glide.d_2.getString("ZDOC_ZDESCRIPTION", cursor);
                    arrayList.add(documentItem);
                }
            } catch (Throwable th) {
                // If reading fails, the cursor is closed, any close error is attached as
                // suppressed, and the first error is rethrown to the outer catch.
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }
        // The outer catch swallows every failure, so a failed query returns an empty list, and a
        // failure partway through returns only the rows read before it.
        return arrayList;
    }
}
