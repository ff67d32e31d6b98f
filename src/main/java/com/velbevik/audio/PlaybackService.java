/*
 * Hosts one media player and one media session inside a service, and offers a static helper that
 * connects a controller to it asynchronously.
 */
package com.velbevik.audio;

import android.content.ComponentName;
import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;

public class PlaybackService extends MediaSessionService {

	public static ListenableFuture<MediaController> createSessionHolder(Context context) {
		// The token names this service class, so the controller that the future yields is bound to
		// the session that this service returns.
		SessionToken setup = new SessionToken(context, new ComponentName(context, PlaybackService.class));
		return new MediaController.Builder(context, setup).buildAsync();
	}

	public ExoPlayer player;
	public MediaSession mediaSession;

	@Override
	public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
		return mediaSession;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// Player and session are created together, with the session wrapping the player.
		player = new ExoPlayer.Builder(this).build();
		mediaSession = new MediaSession.Builder(this, player).build();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The player is stopped and released before the session is released.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (mediaSession != null) {
			try {
				// Errors in release() are ignored so mediaSession is still cleared.
				mediaSession.release();
			} catch (Exception e1) {
			}

			mediaSession = null;
		}
	}
}
