package app.pdfview;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.viewmodel.base.RepositoryViewModel;

/**
 * Holds the PDF repository that the pager and its pages share.
 */
public class PdfViewModel extends RepositoryViewModel {

    public PdfViewModel(Application app) {
        super(app);
    }

    @Override
    public LiveData createRepository(Application app) {
        return new PdfRepository();
    }
}
