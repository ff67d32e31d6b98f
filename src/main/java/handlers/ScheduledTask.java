package handlers;

import androidx.concurrent.futures.k_2;

import java.util.concurrent.atomic.AtomicReference;

/** A task posted to a handler; completerRef holds the completer of its future. */
public class ScheduledTask {
    public final AtomicReference<k_2> completerRef = new AtomicReference<>();
}
