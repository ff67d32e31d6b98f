package mediautil;

import androidx.camera.core.impl.e_2;

/**
 * Hands a value to its holder on the holder's thread (kind 0: the new audio session id).
 */
public class DelayedTask implements Runnable {
    public final e_2 holder;
    public final Object value;
    public final int kind;

    public DelayedTask(e_2 holder, Object value, int kind) {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.a = value;
    }
}
