/*
 * Browser list adapter whose section headers show the area the rows are grouped under. The header
 * text is taken from the cursor item at the header's position. It uses the city area name column
 * when the listener's sort key is "cityArea.name" and the municipality column otherwise, and
 * passes the localized Others string as the fallback.
 */
package app.gartatra;

import android.database.Cursor;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.poi3.SubjectItem2;

import app.browse.list.BaseBrowserFragment;

import app.browser.adapter.GuideBrowserAdapter;

import app.guide.utils.GuideUtilsKt;

import app.separator.SeparatorViewHolder;

import tasks.DeleteTaskFactory;

public final class CityAreaAdapter extends GuideBrowserAdapter {


    public CityAreaAdapter(int type, SubjectItem2 subject, Location location, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int count, DeleteTaskFactory deleteTaskFactory, BaseBrowserFragment fragment) {
        super(type, subject, location, firstFlag, secondFlag, thirdFlag, count, deleteTaskFactory, fragment);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(@NonNull ViewGroup parent) {
        // Headers use SeparatorViewHolder so that bindHeaderViewHolder can cast the holder and
        // write to its separatorTextView.
        return new SeparatorViewHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.guide_browser_list_activity_row_header));
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeparatorViewHolder colHolder = (SeparatorViewHolder)holder;
        // The key is compared ignoring case, so a sort key of "CITYAREA.NAME" also picks the city
        // area column.
        String subjectTitle = this.listener.sortKey;
        Cursor cursor = (Cursor)this.getItem(position);
        TextView textView = colHolder.separatorTextView;
        textView.setText(
                AppUtils.nonNullOr("cityArea.name".equalsIgnoreCase(subjectTitle) ?
                                com.bumptech.glide.d_2.I("ZCITYAREA_ZNAME", cursor):
                                com.bumptech.glide.d_2.I("ZA_ZMUNICIPALITY", cursor),
                        textView.getContext().getString(R.string.Others)));
    }
}
