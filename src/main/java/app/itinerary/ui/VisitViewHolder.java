/*
 * Builds a visit row. It finds the row's views, sets up a full-width photo adapter, and wires
 * VisitActionListener to the comment text (mode 0), the whole row (mode 1) and the delete button
 * (mode 2), all sharing this holder and the given DayActions. Helper holders for other users and
 * for attachments are built over the same view. The static bindSubtitle builds a visit's subtitle
 * line from its category and its subtitle or fallback text.
 */
package app.itinerary.ui;

import app.tasks.SqlBuilder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;
import com.velbevik.view.component.PositionImageView;

import app.dialog.GenericCallbackAdapter;
import app.dispatch.CacheManager;
import app.dispatch2.KindDispatchListener;
import app.support.TypedHolder;
import app.util.compat.ColorCompat;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.visit2.Visit;
import itinerary.DayActions;

import java.util.concurrent.Future;

public final class VisitViewHolder extends DayItemHolder
{
	public final int screenWidth;
	public final String grayColorHex;
	public final DayActions callbacks;
	public final FlexboxLayout tagTipLayout;
	public final FlexboxLayout tagLayout;
	public final CacheManager otherUsersHolder;
	public final TypedHolder attachmentHolder;
	public final GenericCallbackAdapter photoView;

	public final View photoShadowView;
	public final TextView poiTitleText;
	public final TextView poiCategoryText;
	public final TextView iconSubjectText;
	public final TextView commentText;
	public final TextView startTimeText;
	public final View contentLayout;
	public final View deleteVisitButton;
	public final View startTimeLayout;

	/**
	 * Left unset here and open to the binding code, as in OtherUsersViewHolder.
	 */
	public Future loadTask;
	public int adapterPosition;

	public VisitViewHolder(View view, DayActions callbacks)
	{
		super(view);
		this.callbacks = callbacks;

		contentLayout = view.findViewById(R.id.contentLayoutLL);

		iconSubjectText = view.findViewById(R.id.iconSubjectTV);
		poiTitleText = view.findViewById(R.id.poiTitleTV);
		poiCategoryText = view.findViewById(R.id.poiCategoryTV);

		startTimeText = view.findViewById(R.id.startTimeTV);

		// The width fraction is fixed at 1.0, while the height fraction comes from a resource.
		photoView = new GenericCallbackAdapter(1.0f,
			AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext()),
			(PositionImageView) view.findViewById(R.id.photoIV));
		// Kind 9 tells this row's image callback apart from the rate row's kind 8.
		photoView.setImageCallback(new KindDispatchListener(this, 9));

		photoShadowView = view.findViewById(R.id.shadowPhotoView);

		final Context context = view.getContext();
		commentText = view.findViewById(R.id.commentTV);
		// Mode 0 updates the visit only when no comment text is selected.
		commentText.setOnClickListener(new VisitActionListener(this, callbacks, 0));

		startTimeLayout = view.findViewById(R.id.startTimeLL);

		view.setOnClickListener(new VisitActionListener(this, callbacks, 1));

		// The comment starts empty and hidden.
		commentText.setText(null);
		commentText.setVisibility(View.GONE);

		tagTipLayout = view.findViewById(R.id.tagTipFL);
		tagLayout = view.findViewById(R.id.tagFL);

		otherUsersHolder = new CacheManager(view, callbacks);

		deleteVisitButton = view.findViewById(R.id.deleteVisitBtn);
		// Mode 2 reaches the delete branch through the listener's default case.
		deleteVisitButton.setOnClickListener(new VisitActionListener(this, callbacks, 2));

		// The gray is stored as a hex string rather than a color int.
		grayColorHex = AppUtils.toHexColor(ColorCompat.getColor(context, R.color.light_gray));

		screenWidth = UserPreferences.getShareId(context);

		AppSettings.getInstance(context);

		attachmentHolder = new TypedHolder(view, callbacks);
	}

	@Override
	public String toString()
	{
		return poiTitleText != null ? poiTitleText.getText().toString() : super.toString();
	}

	/**
	 * The category is uppercased, with null treated as empty. If subtitle is blank, alternative is
	 * used instead, and if both are blank the line is just the category. For example, category
	 * "museum" with alternative "Old Town" gives "MUSEUM • Old Town", while an empty category with
	 * subtitle "Open daily" gives "Open daily".
	 */
	public static void bindSubtitle(final Visit visit, TextView subtitle)
	{
		String strSubtitle = visit.title;
		String category = AppUtils.nonNullOr(visit.category, "");
		category = category.toUpperCase();
		String subtitleData = visit.subtitle;
		if (AppUtils.isBlank(subtitleData))
		{
			subtitleData = visit.alternative;

			if (!AppUtils.isBlank(subtitleData))
			{
				// The bullet separator is added only when there is a category to separate.
				if (!AppUtils.isBlank(category))
					category = SqlBuilder.concat(category, " \u2022 ");
				strSubtitle = SqlBuilder.concat(category, subtitleData);
			} else strSubtitle = category;
		} else
		{
			if (!AppUtils.isBlank(category)) category = SqlBuilder.concat(category, " \u2022 ");
			strSubtitle = SqlBuilder.concat(category, subtitleData);
		}

		AppUtils.setTextOrHide(subtitle, strSubtitle);
	}
}
