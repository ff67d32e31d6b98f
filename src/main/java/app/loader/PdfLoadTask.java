package app.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;

import java.util.ArrayList;
import java.util.List;

import app.helpers2.TravelUtils;
import app.pdfload.PdfPageResult;
import app.pdfview.PdfRepository;
import app.ui.BaseTask;
import graphics.BitmapSize;
import pdf.PdfViewer;
import trip.documents.DocumentItem;

/**
 * Opens a document's PDF renderer in the background, fetching the file first when it is missing,
 * sizes its pages to the screen width and posts the outcome (an app.pdfload.PdfPageResult with the
 * page count) to the PDF repository.
 */
public class PdfLoadTask extends BaseTask {
    public final PdfRepository repository;
    public final DocumentItem document;
    public final Context context;
    public final int offscreenPageLimit;

    public PdfLoadTask(PdfRepository repository, DocumentItem document, Context context, int offscreenPageLimit) {
        this.repository = repository;
        this.document = document;
        this.context = context.getApplicationContext();
        this.offscreenPageLimit = offscreenPageLimit;
    }

    @Override
    public Object doInBackground() {
        String path = PdfViewer.getDocumentPath(document);
        // A missing file is fetched from the document's address first, as the other pages' Open does.
        TravelUtils.resolveMediaForOpen(document.type, document.url, path, false, document.title, context);
        if (!repository.openRenderer(path)) {
            return new PdfPageResult(false, null, 0);
        }
        int count = repository.renderer.getPageCount();
        List<Integer> pages = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            pages.add(i);
        }
        if (count > 0) {
            // Pages are drawn at the screen width, with the height of the first page's aspect.
            PdfRenderer.Page first = repository.renderer.openPage(0);
            BitmapSize size = new BitmapSize();
            size.width = context.getResources().getDisplayMetrics().widthPixels;
            size.height = Math.max(1, size.width * first.getHeight() / Math.max(1, first.getWidth()));
            size.config = Bitmap.Config.ARGB_8888;
            first.close();
            repository.pageSize = size;
        }
        return new PdfPageResult(true, pages, count);
    }

    @Override
    public void onResult(Object result) {
        repository.setValue(result);
    }
}
