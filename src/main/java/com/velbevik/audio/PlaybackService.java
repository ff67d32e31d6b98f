package com.velbevik.audio;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.session.MediaSessionService;

import h.s_2;

import ib.b2_2;
import ib.q0_2;
import ib.u0_2;

import n3.a0_2;
import n3.d_2;

import p3.i;

import r3.e0_2;
import r3.o_2;

import app.support.a_2;
import app.support.j1_2;
import app.support.l1_2;
import app.support.p3_2;
import app.support.t_2;
import app.support.u_2;
import app.support.x_2;
import app.support.y_2;

/**
 * Media3 session service. The player and session are built in onCreate, and every controller gets
 * the same mediaSession.
 */
public class PlaybackService extends MediaSessionService {

	public static y_2 createSessionHolder(Context context) {
		p3_2 setup = new p3_2(context, new ComponentName(context, PlaybackService.class));
		Bundle connectionHints = Bundle.EMPTY;
		u_2 listener = new u_2();
		Looper processingLooper = a0_2.q();
		y_2 holder = new y_2(processingLooper);
		a_2 connectionResolver = setup.a.d() ? new a_2(new i(context)) : null;
		x_2 sessionHost =
				new x_2(context, setup, connectionHints, listener, processingLooper, holder, connectionResolver);
		a0_2.N(
				new Handler(processingLooper),
				new t_2(holder, sessionHost, 0));
		return holder;
	}

	public e0_2 player;
	public l1_2 mediaSession;

	@Override
	public final l1_2 f(j1_2 controllerInfo) {
		return mediaSession;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		o_2 builder = new o_2(this);

		// builder.t must be false here. It is set before the player is built from this builder.
		d_2.f(!builder.t);
		builder.t = true;
		player = new e0_2(builder);

		s_2 callback = new s_2(27);
		Bundle connectionHints = new Bundle();
		Bundle sessionExtras = new Bundle();
		q0_2 immutableList = u0_2.b;
		b2_2 list = b2_2.e;
		a_2 typedHolder = new a_2(new i(this));
		mediaSession = new l1_2(
				this,
				player,
				list,
				list,
				list,
				callback,
				connectionHints,
				sessionExtras,
				typedHolder);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The player is released before the session. The null checks make a repeated onDestroy do
		// nothing.
		if (player != null) {
			player.W();
			player.e1();
			player = null;
		}
		if (mediaSession != null) {
			try {
				// The session's entry is removed from l1_2.c under the l1_2.b lock. Errors here
				// and in r() are ignored so mediaSession is still cleared.
				synchronized (l1_2.b) {
					l1_2.c.remove(mediaSession.a.i);
				}

				mediaSession.a.r();
			} catch (Exception e1) {
			}

			mediaSession = null;
		}
	}
}
