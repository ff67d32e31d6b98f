/*
 * Callback interface declaring a single no-argument, no-result method, onComplete.
 */
package app.tasks4;

public interface JournalCompletionListener {
    void onComplete();
}
