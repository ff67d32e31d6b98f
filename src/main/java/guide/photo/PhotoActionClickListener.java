/*
 * Click handler for the two action buttons of a PhotoViewerFragment, with the path chosen by
 * actionType. The share path passes a TaskRunner for the current picture's key to
 * AppExecutors.runDisk, but only when the picture is downloaded and the device is online. Every
 * other value shows a delete confirmation alert, and PhotoViewerFragment.onPositiveBtnClick
 * matches that alert's request code to start the deletion.
 */
package guide.photo;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.map.ui.MapViewUtils;
import app.concurrent.AppExecutors;
import app.tasks4.TaskRunner;
import app.guide.nav.NavigatorBase;
import app.guide.pager2.PageItem;
import app.guide.utils.GuideUtilsKt;
import app.dialogs3.AlertDialogFragment;

public final class PhotoActionClickListener implements View.OnClickListener
{
    /**
     * PhotoViewerFragment.onViewCreated passes 0 for the share button and 1 for the delete button;
     * any value other than 0 behaves like 1.
     */
    public final int actionType;
    public final PhotoViewerFragment fragment;
    
    public PhotoActionClickListener(PhotoViewerFragment photoViewerFragment, int actionType)
    {
        this.actionType = actionType;
        this.fragment = photoViewerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view)
    {
        switch(this.actionType)
        {
            case 0:
            {
                PhotoViewerFragment photoViewerFragment = this.fragment;
                if(photoViewerFragment.isPictureDownloaded(((PageItem) photoViewerFragment.navigator.current).key))
                {
                    NavigatorBase navigationBase = photoViewerFragment.navigator;
                    if(navigationBase != null)
                    {
                        String str = ((PageItem) navigationBase.current).key;
                        // When this returns false, the click ends here and no task is started.
                        if(MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, photoViewerFragment))
                        {
                            AppExecutors.runDisk(new TaskRunner(photoViewerFragment, str, 28));
                            break;
                        }
                    }
                }
                else
                {
                    // A picture that is not downloaded cannot be shared, so the user gets a
                    // no-pictures message instead.
                    MapViewUtils.showOkMessage(photoViewerFragment.getString(R.string.No_Pictures), photoViewerFragment.getActivity());
                    break;
                }
                break;
            }
            default:
            {
                Fragment photoViewerFragment = this.fragment;
                String titleText = photoViewerFragment.getString(R.string.Delete);
                String contentText = photoViewerFragment.getString(R.string.Are_you_sure_to_delete_this_picture);
                // Without a host context or a fragment manager, no dialog is shown and the click
                // does nothing.
                Context context = GuideUtilsKt.getHostContext(photoViewerFragment);
                if(context != null)
                {
                    String positiveBtnText = context.getString(R.string.Cancel);
                    String negativeBtnText = context.getString(R.string.OK);
                    if(GuideUtilsKt.getHostContext(photoViewerFragment) != null)
                    {
                        FragmentManager fragmentManager = GuideUtilsKt.getFragmentManagerFor(photoViewerFragment);
                        if(fragmentManager != null)
                        {
                            // The string resource id doubles as the dialog's request code, and
                            // PhotoViewerFragment.onPositiveBtnClick compares against the same id
                            // to run the delete.
                            AlertDialogFragment.showWithData(R.string.Are_you_sure_to_delete_this_picture, titleText, positiveBtnText, negativeBtnText, contentText, null, fragmentManager);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}
