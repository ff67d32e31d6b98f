package app.handlers;

import androidx.fragment.app.Fragment;

/**
 * Screen told of the two message events it listens to: code 85 (primary) and 827 (secondary).
 */
public abstract class EventHandler extends Fragment {

    public abstract void onPrimaryEvent();

    public abstract void onSecondaryEvent();
}
