/*
 * A BaseViewModel whose process runs DocumentLoader.loadDocuments. It does not keep the
 * DocumentLoader passed to its constructor, and its refresh does nothing.
 */
package app.documents;

import android.app.Application;
import android.content.Context;

import viewmodel.BaseViewModel;

public final class DocumentLoaderFactory extends BaseViewModel {
    public DocumentLoaderFactory(DocumentLoader documentLoader, Application application) {
        super(application);
    }

    /**
     * obj must be a DocumentLoadParams or null, or the cast throws ClassCastException.
     */
    @Override
    public final Object process(Context context, Object obj) {
        return DocumentLoader.loadDocuments((DocumentLoadParams) obj, context);
    }

    @Override
    public final void refresh() {
    }
}
