/*
 * Shows the front and back images of a trip document and opens either side in a full-screen dialog
 * when tapped. onViewCreated binds the two image views, gives each a ClickRouter and starts a
 * background LoadTask with this fragment. openFullScreen copies the blob data, segment id and
 * segment type from its own arguments into a new DefaultDialogFragment, together with which side
 * was tapped.
 */
package talbevo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.task.LoadTask;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;

import app.picture.DefaultDialogFragment;

import app.location2.BaseFragment;

import app.guide.utils.GuideUtilsKt;

import app.concurrent.AppExecutors;

public class FrontBackFragment extends BaseFragment {

    public ImageView frontView;
    public ImageView backView;

    /**
     * The arguments are read again on every call, and missing strings become empty strings.
     */
    public final void openFullScreen(boolean front) {
        String data = GuideUtilsKt.getStringOrDefault("blobData", "", getArguments());
        int segmentId = GuideUtilsKt.getIntArgument(this.getArguments(), "segmentId");
        String segmentType = GuideUtilsKt.getStringOrDefault("segmentType", "", getArguments());

        FragmentManager fragmentManager = getChildFragmentManager();
        // The dialog is removed under the same tag that show uses below, so an earlier dialog is
        // cleared before a new one appears.
        ActionDialogFragment.removeFragmentByTag(fragmentManager, DefaultDialogFragment.class.toString());

        DefaultDialogFragment imageDialogFragment = new DefaultDialogFragment();
        // The dialog is shown full screen with no title bar.
        imageDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle dialogArgs = new Bundle();
        dialogArgs.putString("blobData", data);
        dialogArgs.putBoolean("isFront", front);
        dialogArgs.putInt("segmentId", segmentId);
        dialogArgs.putString("segmentType", segmentType);
        imageDialogFragment.setArguments(dialogArgs);
        imageDialogFragment.show(fragmentManager, DefaultDialogFragment.class.toString());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_document_image_front_back_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The image views are dropped along with the fragment.
        this.frontView = null;
        this.backView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.frontView = (ImageView) view.findViewById(R.id.pictureFrontIV);
        this.backView = (ImageView) view.findViewById(R.id.pictureBackIV);

        this.frontView.setOnClickListener(new ClickRouter(this, 0));
        this.backView.setOnClickListener(new ClickRouter(this, 1));

        AppExecutors.runBackground(new LoadTask(this, 9));

    }

}
