/*
 * Turns the event log server's reply, read whole from a stream, into the wait before the next
 * upload.
 */
package requests;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;

/** The event log server's answer: how long to wait before the next upload. */
public final class LogResponse {
    public final long waitMillis;

    public LogResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    /**
     * All lines are joined with no separator before parsing. A missing nextRequestWaitMillis key
     * gives -1. Text that is not a JSON object is rethrown as an IOException, so callers handle a
     * single failure type.
     */
    public static LogResponse fromJson(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line);
        }
        try {
            return new LogResponse(new JSONObject(text.toString()).optLong("nextRequestWaitMillis", -1L));
        } catch (JSONException e) {
            throw new IOException("unreadable log response", e);
        }
    }
}
