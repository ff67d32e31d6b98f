/*
 * Supplies default view-model creation extras and a default c1_2 factory.
 */
package androidx.lifecycle;

import app.creationextras.CreationExtras;

public interface j_2 {

    CreationExtras getDefaultViewModelCreationExtras();

    c1_2 getDefaultViewModelProviderFactory();

}
