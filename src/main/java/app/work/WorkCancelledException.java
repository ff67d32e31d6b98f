/*
 * A CancellationException that carries an integer code chosen by whoever throws it.
 */
package app.work;

import java.util.concurrent.CancellationException;

public final class WorkCancelledException extends CancellationException {
    public final int code;

    public WorkCancelledException(int code) {
        this.code = code;
    }
}
