package deletion;

import android.content.Context;
import app.transport.TransportInfoFragment;
import org.json.JSONObject;

public class DeleteTaskFactory {
    public final int kind;
    public Object callback;
    public Object owner;
    public Object target;

    public DeleteTaskFactory(TransportInfoFragment arg0, JSONObject arg1, Context arg2, int kind) {
        this.kind = kind;
    }
}
