package app.sync;

import android.os.ConditionVariable;

/**
 * A gate that threads wait on until it is opened.
 */
public class Signal extends ConditionVariable {
}
