package mediacompat;

import android.support.v4.media.session.MediaControllerCompat;

/** Holds the controller of a media session. */
public class ControllerHolder {
    public MediaControllerCompat controller;
}
