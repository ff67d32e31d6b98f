/*
 * Upgrade prompt dialog whose title and body come from the "title_up" and "KY_TEXT" arguments,
 * with an Upgrade button handled by a ClickActionHandler.
 */
package app.dialogs3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.dialog.ClickActionHandler;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;

public class UpgradePopupFragment extends ActionDialogFragment
{
	public static void showIfNotShown(androidx.lifecycle.LifecycleOwner activityWeakRef)
	{
		// Returns without doing anything more when the host is finishing.
		if (GuideUtilsKt.isHostFinishing(activityWeakRef))
		{
			return;
		}
		GuideUtilsKt.getHostContext(activityWeakRef);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.my_trip_activity_popup_preview, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		String title = GuideUtilsKt.getStringOrDefault("title_up", "", getArguments());
		// A blank or missing title keeps the title already in the layout. The body is always set,
		// to an empty string when "KY_TEXT" is absent.
		if (!AppUtils.isBlank(title))
		{
			((TextView)view.findViewById(R.id.upgradeTitleTV)).setText(title);
		}
		((TextView)view.findViewById(R.id.upgradeTV)).setText(GuideUtilsKt.getStringOrDefault("KY_TEXT", "", getArguments()));
		TextView upgradeBtn = ((TextView)view.findViewById(R.id.upgradeBtn));
		upgradeBtn.setText(this.getString(R.string.Upgrade));
		upgradeBtn.setOnClickListener(new ClickActionHandler(this, 27));
	}
}
