package net;

/**
 * Hosts of the app's backend services. The tracking host is a setting: the system property
 * "net.tracking_host", so that a run can point it at a server on this machine.
 */
public final class Hosts {

    public static final String trackingHost = System.getProperty("net.tracking_host", "localhost");

    private Hosts() {
    }
}
