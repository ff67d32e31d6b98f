/*
 * Wraps one backend call's outcome in public mutable fields. Status checks come in two forms:
 * instance methods, and static ones that take null and answer false for it. Success means any 2xx
 * status, while isOk and isAccepted test exactly 200 and 202.
 */
package app.api;

import org.json.JSONObject;

/**
 * The outcome of one call to the backend: its HTTP status (or a negative/5xx code the app sets
 * itself for offline and failed calls), the raw body, a server message and the parsed data.
 */
public class ApiResponse<T> {
    public int status;
    public Object body;
    public String message;
    public T data;

    public ApiResponse() {
    }

    public ApiResponse(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        // A half-open range: 200 through 299 succeed, so 204 counts and 300 does not.
        return status >= 200 && status < 300;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public boolean isOk() {
        return status == 200;
    }

    public boolean hasCode(int code) {
        return status == code;
    }

    public boolean hasErrorCode(int code) {
        return status == code;
    }

    public boolean isCode(int code) {
        return status == code;
    }

    public boolean hasContent() {
        // Goes through the static check, so a body of only whitespace counts as no content.
        return hasBody(this);
    }

    public boolean hasData() {
        return data != null;
    }

    public String getErrorMessage() {
        return message;
    }

    public static boolean isSuccess(ApiResponse response) {
        return response != null && response.isSuccess();
    }

    public static boolean isSuccessful(ApiResponse response) {
        return isSuccess(response);
    }

    public static boolean isOk(ApiResponse response) {
        return response != null && response.isOk();
    }

    public static boolean isAccepted(ApiResponse response) {
        return response != null && response.status == 202;
    }

    public static boolean hasStatus(int status, ApiResponse response) {
        return response != null && response.status == status;
    }

    /** The server answers 410 for an account that no longer exists. */
    public static boolean isAccountDeleted(ApiResponse response) {
        return response != null && response.status == 410;
    }

    public static boolean hasServerMessage(ApiResponse response) {
        return response != null && response.message != null && !response.message.trim().isEmpty();
    }

    public static boolean hasCode(int code, ApiResponse response) {
        return hasStatus(code, response);
    }

    public static boolean isError(ApiResponse response) {
        // A null response is neither a success nor an error; both static checks return false for
        // it.
        return response != null && !response.isSuccess();
    }

    /** A response that came back from the server at all. */
    public static boolean isValid(ApiResponse response) {
        // Any positive status passes, 5xx codes included.
        return response != null && response.status > 0;
    }

    public static boolean hasBody(ApiResponse response) {
        // String.valueOf turns a non-string body into its toString text before trimming, so any
        // object with non-blank text counts.
        return response != null && response.body != null && !String.valueOf(response.body).trim().isEmpty();
    }

    public static boolean hasJsonBody(ApiResponse response) {
        // Only a String body is parsed; a body already held as a JSONObject makes this return
        // false.
        if (response == null || !(response.body instanceof String)) {
            return false;
        }
        try {
            // Parsing is the test: a JSON array or malformed text throws, which yields false.
            new JSONObject((String) response.body);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
