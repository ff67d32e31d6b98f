package resource;

import android.os.Handler;
import android.os.Message;

/**
 * Recycles, on the handler's thread, the resource that a message of what 1 carries.
 */
public class RecyclerCallback implements Handler.Callback {
    public final int kind;

    public RecyclerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            ((RecyclableResource) message.obj).recycle();
            return true;
        }
        return false;
    }
}
