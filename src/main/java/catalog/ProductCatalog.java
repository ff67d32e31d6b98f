package catalog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The guides the user has bought in the app store, as a restore lists them. This build has no app
 * store to ask, so nothing counts as bought: the list is empty and no guide is unlocked by it.
 */
public class ProductCatalog {

    public static List buildProductList(Context context, String appSku, boolean refresh) {
        return new ArrayList();
    }
}
