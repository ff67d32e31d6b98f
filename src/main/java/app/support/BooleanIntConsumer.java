package app.support;

/**
 * Passes value and flag to applyDeviceFlag on the player it is given. The argument must be a
 * WrappedPlayer.
 */
public final class BooleanIntConsumer implements util.EventConsumer {
    public final boolean flag;
    public final int value;

    public BooleanIntConsumer(boolean z, int i) {
        this.flag = z;
        this.value = i;
    }

    @Override
    public final void accept(Object obj) {
        ((WrappedPlayer) obj).applyDeviceFlag(this.value, this.flag);
    }
}
