package server;

import org.junit.rules.ExternalResource;

/** Test helper: the stand-in server runs for the length of each test of the class that holds it. */
public class RunningServer extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() throws Exception {
        server = StandInServer.start();
    }

    @Override
    protected void after() {
        StandInServer.stop();
    }

    public StandInServer get() {
        return server;
    }
}
