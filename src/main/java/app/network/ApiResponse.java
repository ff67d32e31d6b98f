package app.network;

/**
 * The outcome of one backend call, as app.api.ApiResponse, under the name this package's callers
 * import.
 */
public class ApiResponse<T> extends app.api.ApiResponse<T> {

    public ApiResponse() {
    }

    public ApiResponse(int status) {
        super(status);
    }
}
