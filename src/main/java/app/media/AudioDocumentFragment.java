/*
 * Fragment that plays an audio trip document stored on disk. onAttach reads the document, title
 * and trip-info flag from the arguments, and it builds a media entry only when the file exists.
 * onViewCreated binds the player, error and loading views and wires the open-link and re-download
 * buttons. onStart requests a playback session, and onDestroy releases the player and clears
 * references.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.ui.PlayerView;

import compat.ColorCompat;
import trip.documents.DocumentItem;
import app.events.ActionDispatcher;
import app.location2.BaseFragment;
import app.guide.utils.GuideUtilsKt;
import app.ui.MultiHandler;
import app.messages.BitmapLoader;
import player.MediaSource;
import app.coroutine.DispatchRunnable;
import app.util2.AppUtils;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.velbevik.audio.PlaybackService;
import com.velbevik.view.component.police.WaitingButton;

import java.io.File;

public class AudioDocumentFragment extends BaseFragment {

    public DocumentItem document;
    public boolean tripInfoDocument;
    public PlayerView playerView;
    public MediaSource player;
    public View errorView;
    public View loadingView;
    public String title;
    /**
     * Kind 1 selects the audio branch of the listener, which on a playback error hides playerView
     * and shows errorView; onDestroy removes it from the player.
     */
    public final ErrorVisibilityListener playerListener = new ErrorVisibilityListener(this, 1);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        document = DocumentItem.fromBundle(this.getArguments());
        tripInfoDocument = GuideUtilsKt.getBooleanArgument(getArguments(), "isTripInfoDocument");
        title = GuideUtilsKt.getStringOrDefault("title_doc", "", getArguments());
        String path = document.path + "/" + document.imageFileName;
        // player stays null when the file name is blank or the file does not exist.
        if (!AppUtils.isBlank(document.imageFileName)
                && new File(path).exists()) {
            this.player = d_2.buildLocalMediaEntry(document.documentId, document.type,
                    this.getContext(), title, path);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle ref) {
        return inflater.inflate(R.layout.trip_document_audio_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onViewCreated having run, so both steps check playerView
        // before reading its player.
        if (playerView != null) {
            BitmapLoader.releasePlayer(playerView.getPlayer());
        }
        if (playerView != null) {
            Player player = playerView.getPlayer();
            if (player != null) player.removeListener(playerListener);
        }
        // These references are dropped so the document and error view are not held after the
        // fragment is destroyed.
        document = null;
        player = null;
        errorView = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Every onStart asks for a new session holder. DispatchRunnable runs once the holder
        // completes, using MoreExecutors.directExecutor() as the executor.
        ListenableFuture<MediaController> holder = PlaybackService.createSessionHolder(getContext());
        holder.addListener(new DispatchRunnable(this, holder, 2), MoreExecutors.directExecutor());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorView = view.findViewById(R.id.errorRenderingCL);

        playerView = view.findViewById(R.id.video_view);
        loadingView = view.findViewById(R.id.loadingViewProgress);
        // Type 7 documents get a black player background, and every other type gets white.
        int backgroundRes = document.type == 7 ? R.color.black : R.color.white;
        playerView.setBackgroundColor(ColorCompat.getColor(view.getContext(), backgroundRes));

        ((WaitingButton) view.findViewById(R.id.waitingOpenLinkBtn))
                .setWaitingTask(new MultiHandler(this, 26));
        ((WaitingButton) view.findViewById(R.id.waitingReDownload))
                .setWaitingTask(new ActionDispatcher(this, 3));

    }

}
