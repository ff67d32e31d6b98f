package intents;

import android.content.Intent;

/**
 * Hands an intent on under the request code it answers.
 */
public interface IntentDispatcher {
    void dispatch(int requestCode, Intent intent);
}
