/*
 * Fragment for a video trip document that, like the audio fragment, binds the player, error and
 * loading views and wires the open-link and re-download buttons. Playback state comes from a view
 * model obtained for the activity, which onViewCreated observes with playerListener. onDestroy
 * passes that listener to the model's clearMedia and releases the view's player.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.PlayerView;

import compat.ColorCompat;
import trip.documents.DocumentItem;
import app.events.ActionDispatcher;
import app.location2.BaseFragment;
import app.guide.utils.GuideUtilsKt;
import app.ui.MultiHandler;
import app.messages.BitmapLoader;
import app.viewmodel.empty.DefaultViewModel;
import app.viewmodel.empty.DefaultViewModelFactory;
import app.guide.ui.ChangeObserver;
import app.util2.AppUtils;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import java.io.File;

public class VideoDocumentFragment extends BaseFragment {

    public DocumentItem document;
    public PlayerView playerView;
    public View errorView;
    public View loadingView;
    public DefaultViewModelFactory mediaHelper;
    /**
     * Kind 0 selects the video branch, so playback errors hide this fragment's playerView and show
     * its errorView.
     */
    public final ErrorVisibilityListener errorListener = new ErrorVisibilityListener(this, 0);
    /**
     * Set to null in onDestroy once it has been passed to clearMedia, so it must not be used after
     * destruction.
     */
    public ChangeObserver playerListener = new ChangeObserver(this, 4);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        document = DocumentItem.fromBundle(this.getArguments());

        String path = document.path + "/" + document.imageFileName;
        // d_2.buildLocalMediaEntry runs only for a non-blank image file name that exists on disk, and its result is
        // not kept here.
        if (!AppUtils.isBlank(document.imageFileName)
                && new File(path).exists()) {
            d_2.buildLocalMediaEntry(document.documentId, document.type, this.getContext(), document.title, path);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_document_audio_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // mediaHelper is set only at the end of onViewCreated, so this check skips cleanup when
        // the view was never created.
        if (mediaHelper != null) {
            mediaHelper.clearMedia(playerListener);
            playerListener = null;
        }
        if (playerView != null) {
            BitmapLoader.releasePlayer(playerView.getPlayer());

        }
        document = null;
        errorView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorView = view.findViewById(R.id.errorRenderingCL);

        playerView = view.findViewById(R.id.video_view);
        loadingView = view.findViewById(R.id.loadingViewProgress);
        // Type 7 documents get a black background, and all others get white.
        int backgroundRes = document.type == 7 ? R.color.black : R.color.white;
        playerView.setBackgroundColor(ColorCompat.getColor(view.getContext(), backgroundRes));

        ((WaitingButton) view.findViewById(R.id.waitingOpenLinkBtn))
                .setWaitingTask(new MultiHandler(this, 25));
        ((WaitingButton) view.findViewById(R.id.waitingReDownload))
                .setWaitingTask(new ActionDispatcher(this, 2));

        FragmentActivity activity = getActivity();
        // obtainActivityViewModel is given the activity rather than this fragment, so the model is
        // scoped to the activity.
        DefaultViewModelFactory viewModel = (DefaultViewModelFactory) GuideUtilsKt
                .obtainActivityViewModel(DefaultViewModelFactory.class, activity);
        ((DefaultViewModel) viewModel.state).observe(activity, playerListener);
        mediaHelper = viewModel;
    }
}
