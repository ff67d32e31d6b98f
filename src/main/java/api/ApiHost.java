package api;

/**
 * Host of the app's trip API (reviews and other per-trip calls). A setting, the system property
 * "api.host", so that a run can point it at a server on this machine.
 */
public final class ApiHost {

    public static final String HOST = System.getProperty("api.host", "localhost");

    private ApiHost() {
    }
}
