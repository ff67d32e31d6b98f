package app.requests;

import androidx.lifecycle.LifecycleOwner;

/** The requests still waiting for an answer, by key and owner. */
public class RequestRegistry {
    public static boolean isPending(int key, LifecycleOwner owner) {
        return false;
    }
}
