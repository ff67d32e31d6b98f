/*
 * Builds a row for rating a visit. It finds the row's views, sets up a photo adapter whose size
 * comes from dimension resources, and attaches three ItemClickListener instances that share this
 * holder: one for the row, one for the rate button and one for the delete button. The listeners
 * read the inherited place fields when a tap happens, so those fields must be filled before the
 * row can be tapped.
 */
package app.itinerary.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.PositionImageView;

import app.delegate.DelegatingCallback;
import app.dialog.GenericCallbackAdapter;
import app.dispatch2.KindDispatchListener;
import app.util.compat.ColorCompat;
import app.util2.AppSettings;
import app.util2.AppUtils;

public final class RateVisitViewHolder extends DayItemHolder
{

	public final int grayColor;
	public final View contentLayout;
	public final View specifyAccommodationLayout;
	public final View accommodationLayout;
	public final GenericCallbackAdapter photoView;
	public final TextView poiCategoryText;
	public final TextView poiTitleText;
	public final View rateItButton;
	public final View deleteVisitButton;

	public RateVisitViewHolder(View view, DelegatingCallback callbacks)
	{
		super(view);
		// The whole row, the accommodation prompt and the rate button all start hidden.
		view.setVisibility(View.GONE);

		specifyAccommodationLayout = view.findViewById(R.id.specifyAccommodationLayout);
		accommodationLayout = view.findViewById(R.id.accommodationLayout);
		specifyAccommodationLayout.setVisibility(View.GONE);

		poiTitleText = view.findViewById(R.id.poiTitleTV);
		poiCategoryText = view.findViewById(R.id.poiCategoryTV);

		// Both width and height fractions come from resources, unlike the visit row, which uses a
		// fixed full width.
		photoView = new GenericCallbackAdapter(
			AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, view.getContext()),
			AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext()),
			(PositionImageView) view.findViewById(R.id.photoIV));
		// The image callback is tagged with kind 8, which keeps it apart from the visit row's kind
		// 9.
		photoView.setImageCallback(new KindDispatchListener(this, 8));

		// Mode 0: tapping the row opens the place list or queues a sync.
		view.setOnClickListener(new ItemClickListener(this, callbacks, ItemClickListener.askFriendsItemClick));

		rateItButton = view.findViewById(R.id.rateItBtn);
		rateItButton.setVisibility(View.GONE);
		// Mode 1: opens the rating dialog unless the fragment is refreshing.
		rateItButton.setOnClickListener(new ItemClickListener(this, callbacks, ItemClickListener.reviewItemClick));

		deleteVisitButton = view.findViewById(R.id.deleteVisitBtn);
		// Mode 2 falls into the listener's default branch and queues a guide task.
		deleteVisitButton.setOnClickListener(new ItemClickListener(this, callbacks, ItemClickListener.noCardItemClick));

		final Context context = view.getContext();
		contentLayout = view.findViewById(R.id.contentLayoutLL);

		grayColor = ColorCompat.getColor(context, R.color.lightGreyColor_pressed);
		AppSettings.getInstance(context);
	}

	@Override
	public String toString()
	{
		// Uses the shown title when the view exists, and otherwise falls back to the default text.
		return poiTitleText != null ? poiTitleText.getText().toString() : super.toString();
	}
}
