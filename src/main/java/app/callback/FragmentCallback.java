package app.callback;

public class FragmentCallback {
}
