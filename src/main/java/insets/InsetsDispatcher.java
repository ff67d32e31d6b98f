package insets;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

/** Keeps the last window insets (and those that ignore visibility) and the entries told of them. */
public class InsetsDispatcher {
    public Insets insets = Insets.NONE;
    public final ArrayList<InsetsEntry> listeners = new ArrayList<>();
    public Insets stableInsets = Insets.NONE;
}
