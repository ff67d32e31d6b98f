package t5;

/** A media session's stub for legacy controllers. */
public class b2_2 {

    /**
     * Dispatches task for the controller remote under player command commandCode. The player
     * command itself is run by the media library's own session, which this stand-in hands on to.
     */
    public void G(int commandCode, app.support.t1 task, u5.x0_2 remote, boolean mediaButtonEvent) {
    }
}
