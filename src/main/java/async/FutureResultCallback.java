package async;

import com.google.common.util.concurrent.FutureCallback;

/** The outcome of a future: onSuccess with its value or onFailure with its cause. */
public interface FutureResultCallback extends FutureCallback<Object> {
}
