/*
 * These checks accept any object: a value that is not an ApiResponse never counts as a success,
 * always counts as an error and matches no status code.
 */
package response;

/** Checks of a backend response; the same checks as ApiResponse. */
public class ResultHolder {
    public Object data;

    public static boolean isSuccess(Object response) {
        return response instanceof app.api.ApiResponse && app.api.ApiResponse.isSuccess((app.api.ApiResponse) response);
    }

    public static boolean isError(Object response) {
        // The negation puts non-responses, null included, on the error side.
        return !(response instanceof app.api.ApiResponse) || app.api.ApiResponse.isError((app.api.ApiResponse) response);
    }

    public static boolean hasCode(int code, Object response) {
        return response instanceof app.api.ApiResponse && app.api.ApiResponse.hasStatus(code, (app.api.ApiResponse) response);
    }
}
