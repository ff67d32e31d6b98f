/*
 * A view model that never refreshes on load and, when executed, builds the product list for
 * "cosmos_guides", passing its Boolean argument through AppUtils.isTrue.
 */
package guide.settings;

import android.app.Application;
import android.content.Context;

import app.util2.AppUtils;
import catalog.ProductCatalog;
import viewmodel.AppViewModel;

public class GuideDisplayPreference extends AppViewModel {

    public GuideDisplayPreference(Application application) {
        super(application);
    }

    @Override
    public final boolean shouldRefreshOnLoad() {
        return false;
    }

    @Override
    public final Object execute(Context context, Object o) {
        return ProductCatalog.buildProductList(context, "cosmos_guides", AppUtils.isTrue((Boolean) o));
    }
}
