/*
 * Handles playback errors for both document fragments. Kind 0 treats owner as a
 * VideoDocumentFragment and any other kind as an AudioDocumentFragment, so the kind must match the
 * owner's class or the cast fails.
 */
package app.media;

import android.view.View;

import java.io.EOFException;

import app.location2.BaseFragment;
import app.guide.utils.GuideUtilsKt;
import androidx.media3.common.PlaybackException;
import player.ItemVisitor;

/** Shows the error view of a document fragment when its playback fails. */
public final class ErrorVisibilityListener implements ItemVisitor {

    public final int kind;
    public final BaseFragment owner;

    public ErrorVisibilityListener(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        switch (kind) {
            case 0:
                VideoDocumentFragment videoFragment = (VideoDocumentFragment) owner;
                // The error is ignored while the fragment is unavailable, and also when its cause
                // is an EOFException, in which case the player view stays shown.
                if (GuideUtilsKt.isFragmentUnavailable(videoFragment) || error.getCause() instanceof EOFException)
                    return;
                videoFragment.playerView.setVisibility(View.GONE);
                videoFragment.errorView.setVisibility(View.VISIBLE);
                break;
            default:
                AudioDocumentFragment audioFragment = (AudioDocumentFragment) owner;
                if (GuideUtilsKt.isFragmentUnavailable(audioFragment) || error.getCause() instanceof EOFException)
                    return;
                audioFragment.playerView.setVisibility(View.GONE);
                audioFragment.errorView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
