/*
 * Inflates one coupon row layout for each cursor row and binds it through BrowserViewHolder, which
 * receives the shared dataSource callback. The header hooks create no holder and bind nothing, so
 * only cursor rows are drawn.
 */
package coupon2;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GuideHelpers;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.cursor.adapter.StickyCursorRecyclerAdapter;

import deeplink.MultiCallback;

import app.guide.utils.GuideUtilsKt;

import app.ui.browser.BrowserViewHolder;

public final class CouponListAdapter extends StickyCursorRecyclerAdapter {

	public final MultiCallback dataSource;

	public CouponListAdapter(MultiCallback dataSource) {
		super(1);
		this.fixedCount = 1;
		this.dataSource = dataSource;
	}

	@Override
	public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
		// No header view exists; a null holder is returned.
		return null;
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View v = GuideUtilsKt.inflateLayoutInto(parent, R.layout.guide_browser_coupon_list_activity_row);
		return new BrowserViewHolder(dataSource, v);
	}

	@Override
	public long rowId(Cursor cursor) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public void bindCursorViewHolder(RecyclerView.ViewHolder holder,
			Cursor cursor, int position) {
		BrowserViewHolder vh = (BrowserViewHolder) holder;
		// Row data is read from the cursor returned by getItem(position), not from the cursor
		// argument.
		Cursor d = (Cursor) getItem(position);
		
		vh.rowPosition = d.getPosition();
		// The row's _id is kept on the holder alongside its cursor position.
		vh.selectedIndex = d_2.getInt("_id", d);
		View rowView = vh.itemView;
		GuideHelpers.applyFeaturedStyle(vh.imageView, vh.cardView, d, rowView.getContext());
		
		vh.cardModel.bindCursor(d);
	
		// An empty string is shown when ZA_ZNAME is null.
		vh.titleView.setText(AppUtils.nonNullOr(d_2.I("ZA_ZNAME", d), ""));
	}

}
