package app.support;

/**
 * Sets the device's mute state (flag) with the volume flags (value) on the player it is given.
 * The argument must be a Player.
 */
public final class BooleanIntConsumer implements app.events.EventConsumer {
    public final boolean flag;
    public final int value;

    public BooleanIntConsumer(boolean z, int i) {
        this.flag = z;
        this.value = i;
    }

    @Override
    public final void accept(Object obj) {
        ((androidx.media3.common.Player) obj).setDeviceMuted(this.flag, this.value);
    }
}
