package app.cct;

import app.backends.TransportBackend;

/**
 * The app's event backend.
 */
public class BackendImpl extends TransportBackend {
}
