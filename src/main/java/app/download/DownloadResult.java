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

    public Object getDescription() {
        return null;
    }

    public boolean isSuccess() {
        return false;
    }
}
