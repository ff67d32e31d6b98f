package app.map.format;

/**
 * The outcome of opening a map file: success, or the reason it failed.
 */
public class OpenResult {

    public static final OpenResult SUCCESS = new OpenResult();

    public final boolean success;
    public final String errorMessage;

    private OpenResult() {
        this.success = true;
        this.errorMessage = null;
    }

    public OpenResult(String errorMessage) {
        this.success = false;
        this.errorMessage = errorMessage;
    }
}
