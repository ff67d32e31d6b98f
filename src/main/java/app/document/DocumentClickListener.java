/*
 * Routes clicks on three views of the document list dialog to the host fragment, with the kind set
 * at construction choosing the action: 0 closes the dialog, 1 toggles edit mode, and any other
 * value opens the photo picker as a child dialog. When the host's travel is locked, the edit
 * toggle and the picker both show the locked message instead. The picker also needs the connection
 * check to pass first.
 */
package app.document;

import android.view.View;

import com.globus.cosmos.guides.R;

import app.dialogs3.PhotoPickerDialog;
import app.util.GuideHelpers;
import app.map.ui.MapViewUtils;

public final class DocumentClickListener implements View.OnClickListener {
	public final int kind;
	public final DocumentListFragment host;

	public DocumentClickListener(DocumentListFragment host, int kind) {
		this.kind = kind;
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				this.host.dismiss();
				return;
			case 1: {
				DocumentListFragment host = this.host;
				if (host.isLockedTravel) {
					GuideHelpers.showLockedMessage(host.getActivity());
				} else {
					host.setEditMode(!host.isEditMode);
				}
				return;
			}
			default: {
				DocumentListFragment host = this.host;
				host.getClass();
				if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, host)) {
					if (host.isLockedTravel) {
						GuideHelpers.showLockedMessage(host.getActivity());
					} else {
						PhotoPickerDialog.showPhotoPicker(true, host.getChildFragmentManager());
					}
				}

				return;
			}
		}
	}
}
