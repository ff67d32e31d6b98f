package resources;

import app.dispatch.ResultCallback;

/**
 * A request for a resource: the call that fetches it, and who is told the result.
 */
public class ResourceRequest {
    public ResultCallback pendingCall;
    public Object callback;
}
