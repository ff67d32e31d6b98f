package errors;

/**
 * A playback error as the platform's metrics report it: its error code and the sub-code that
 * refines it.
 */
public class ErrorInfo {
    public final int errorCode;
    public final int subErrorCode;

    public ErrorInfo(int errorCode, int subErrorCode) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
    }
}
