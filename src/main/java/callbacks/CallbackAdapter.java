package callbacks;

import app.dispatch.TaskHolder;
import app.events.ImageCallback;
import app.guide.deeplink.Cancelable;
import app.poi3.GroupInfo;

/**
 * A callback picked by kind. Kind 14 is the image callback of a trip header's group logo: when no
 * logo comes, the group's name shows in its place.
 */
public class CallbackAdapter implements ImageCallback {
    public Object target;
    public int kind;

    public CallbackAdapter() {
    }

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean release() {
        if (kind == 14) {
            TaskHolder header = (TaskHolder) target;
            Cancelable trip = (Cancelable) header.extra;
            header.setTitle(trip == null ? null : (GroupInfo) trip.groupInfo);
            return true;
        }
        return false;
    }

    @Override
    public void cancel() {
    }
}
