/*
 * Serves DocumentListFragment in three roles: click handler for the add menu entries,
 * activity-result callback and refresh callback. Only onResult looks at type. Clicks need a
 * connection and a travel that is not locked, then map each menu entry to an option index. Every
 * result path ends in showUriDialog with a URI. A finished refresh closes the menu, shows the
 * refresh spinner and queues a serial MapDataTask.
 */
package app.document;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.concurrent.AppExecutors;
import app.documents.DocumentLoadParams;
import app.events.FabClickCallback;
import app.guide.article.MapDataTask;
import app.network.NetworkChecker;
import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;
import app.refresh2.RefreshCallback;
import app.util.GuideHelpers;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

import viewmodel.BaseViewModel;

public final class MapActionListener implements ActivityResultCallback, RefreshCallback, FabClickCallback {
    public final int type;
    public final DocumentListFragment host;

    public MapActionListener(DocumentListFragment host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DocumentListFragment fragment = host;
        // all fab actions need a connection
        if (NetworkChecker.isConnected(R.string.You_are_not_connected_to_the_Internet, fragment)) {
            // A locked travel shows the restriction notice instead of any option, even when
            // connected.
            if (fragment.isLockedTravel) {
                GuideHelpers.showRestrictionNotice(fragment.getActivity());
                return;
            }
            // Each title text and its layout map to the same option: album 0, photo 1, import 2.
            // Any other id is ignored.
            int id = v.getId();
            if (id == R.id.fabFromAlbumTitleTV || id == R.id.fabFromAlbumLL) {
                fragment.onOptionSelected(0);
                return;
            }
            if (id == R.id.fabTakePhotoTitleTV || id == R.id.fabTakePhotoLL) {
                fragment.onOptionSelected(1);
                return;
            }
            if (id == R.id.fabImportDocTitleTV || id == R.id.fabImportDocLL) {
                fragment.onOptionSelected(2);
                return;
            }
        }
    }

    @Override
    public void onResult(Object result) {
        // Type 0 acts only on a -1 result code, and its URI comes from AppUtils.getImageUri rather
        // than from the result. Type 1 receives the Uri itself and passes it on unchecked. Any
        // other type takes the Uri from a -1 result's Intent data and skips a null Intent.
        switch (type) {
            case 0:
                ActivityResult _result0 = (ActivityResult) result;
                if (_result0.resultCode == -1) {
                    host.showUriDialog(AppUtils.getImageUri(host.getContext()));
                }
                break;
            case 1:
                Uri _uri        = (Uri) result;
                host.showUriDialog(_uri);
                break;
            default:
                ActivityResult _result         = (ActivityResult) result;
                if (_result.resultCode == -1) {
                    Intent _data = _result.data;
                    if (_data != null) {
                        host.showUriDialog(_data.getData());
                    }
                }
        }
    }

    @Override
    public void onRefreshComplete() {
        DocumentListFragment fragment = host;
        fragment.fabMenu.close();
        // The spinner is turned on before the reload task is queued.
        fragment.swipeRefresh.setRefreshing(true);
        DocumentLoadParams query = fragment.getExtraArg();
        BaseViewModel source = (BaseViewModel) fragment.viewModel.repository;
        AppExecutors.runSerial(new MapDataTask(source, query, 9));
    }
}
