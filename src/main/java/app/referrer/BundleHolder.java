/*
 * Holds one Bundle of extras in a final field set at construction.
 */
package app.referrer;

import android.os.Bundle;

public final class BundleHolder
{
    public final Bundle extras;

    public BundleHolder(final Bundle extras) {
        this.extras = extras;
    }
}
