package app.download;

import android.view.View;

public class DownloadResult {
    public boolean activate;
    public Object article;
    public Object button;
    public String cityCode;
    public Object error;
    public Object passwordField;
    public View rootView;
    public Object usernameField;

    public DownloadResult() {
    }

    /** The B+ activation form: the mode, its submit button and the form's root view. */
    public DownloadResult(boolean activate, Object button, View rootView) {
        this.activate = activate;
        this.button = button;
        this.rootView = rootView;
    }

    public Object getDescription() {
        return null;
    }

    public boolean isSuccess() {
        return false;
    }
}
