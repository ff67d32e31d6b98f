package androidx.camera.core.impl;

import android.view.View;

import app.events.ImageCallback;
import app.solvovia.ObjectWrapper;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ChatBubbleImageView;

/**
 * The image hook of a chat bubble: the unread count a, the image file b, the bubble's holder c,
 * the cache key d, the message key e and whether the message is outgoing (f). Releasing it clears
 * the bubble's picture and shows the default background.
 */
public final class i0_2 implements ImageCallback {
    public final int a;
    public final String b;
    public final Object c;
    public final String d;
    public final String e;
    public final boolean f;

    public i0_2(int unreadCount, String imageFileName, String cacheKey, String key, boolean outgoing, ObjectWrapper holder) {
        this.a = unreadCount;
        this.b = imageFileName;
        this.d = cacheKey;
        this.e = key;
        this.f = outgoing;
        this.c = holder;
    }

    @Override
    public final boolean release() {
        ChatBubbleImageView view = (ChatBubbleImageView) ((ObjectWrapper) c).value;
        view.setImageBitmap(null);
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.default_destination_bkg);
        return false;
    }

    @Override
    public final void cancel() {
    }
}
