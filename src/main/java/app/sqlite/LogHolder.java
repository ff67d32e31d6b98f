/*
 * Exposes one shared ImageCallbackListener, built with DatabaseMetaDataImpl.class, as LOG.
 */
package app.sqlite;

import app.callbacks.ImageCallbackListener;

public abstract class LogHolder {
    public static final ImageCallbackListener LOG = new ImageCallbackListener(DatabaseMetaDataImpl.class);
}
