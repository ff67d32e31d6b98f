/*
 * Builds the menu entries for a string argument. It adds an entry with id -10003 only when the
 * user is logged in, then a fixed entry with id -100. After those come one entry per legal
 * document read from the TripDatabase, each carrying the document's url. The same string is passed
 * into every ArticleItem.
 */
package app.menu;

import android.app.Application;
import android.content.Context;

import app.guide.store.TripDatabase;
import app.poi3.ArticleItem;
import app.poi3.LegalDocument;
import app.util2.UserPreferences;
import viewmodel.AppViewModel;

import java.util.ArrayList;
import java.util.Iterator;

public class MenuItemsLoader extends AppViewModel {

    public MenuItemsLoader(Application application) {
        super(application);
    }

    @Override
    public final Object execute(Context context, Object obj) {
        // The argument must be a String or null; any other type fails this cast.
        String str = (String) obj;
        ArrayList itemList = new ArrayList();
        if (UserPreferences.isLoggedIn(context)) {
            itemList.add(new ArticleItem(-10003, " 3 ", null, str));
        }
        itemList.add(new ArticleItem(-100, " 1 ", null, str));
        Iterator it = LegalDocument.getLegalDocuments(TripDatabase.getInstance(context)).iterator();
        while (it.hasNext()) {
            LegalDocument legalDocument = (LegalDocument) it.next();
            // Id and label are chosen separately, both ignoring case. A terms_conditions document
            // gets id -1002 and any other type gets -1000. The label is one of two strings,
            // depending only on whether the type is privacy_policy.
            itemList.add(new ArticleItem("terms_conditions".equalsIgnoreCase(legalDocument.type) ? -1002 : -1000, "privacy_policy".equalsIgnoreCase(legalDocument.type) ? " \u0111 " : " r ", legalDocument.url, str));
        }
        return itemList;
    }
}
