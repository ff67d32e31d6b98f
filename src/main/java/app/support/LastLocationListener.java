package app.support;

public class LastLocationListener {

    public LastLocationListener(boolean a0, boolean a1, media.ebml.ConfigHolder a2, androidx.lifecycle.LifecycleOwner a3) {
    }
}
