/*
 * Click listener bound to a NavigationMapFragment whose action is fixed at construction.
 */
package route;

import android.view.View;

import androidx.annotation.NonNull;

import com.velbevik.view.map.navigation.NavigationMapFragment;

import explorer.ExplorerOptionsDialog;

import map.state.ResultHolder;

import app.viewmodel.base.SourceViewModel;

public final class NavigationClickListener implements View.OnClickListener {

	public final int action;
	public final NavigationMapFragment fragment;

	public NavigationClickListener(final NavigationMapFragment f, final int action) {
		this.action = action;
		fragment = f;
	}

	@Override
	public void onClick(final @NonNull  View v) {
		// With action 0 it shows the explorer options dialog in the fragment's child manager. Any
		// other value sets a new ResultHolder(4) as the source item of the fragment's
		// locationProvider.
		switch(action) {
			case 0:
				ExplorerOptionsDialog.show(false, fragment.getChildFragmentManager());
				break;
			default:
				final ResultHolder temp;
				SourceViewModel m = fragment.locationProvider;
				temp = new ResultHolder(4);
				m.setSourceItem(temp);
		}
	}
}
