package pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.MutableLiveData;

import java.io.File;

import app.pdfpages.PdfPageResult;
import graphics.BitmapSize;
import trip.documents.DocumentItem;

/**
 * The PDF document a pager shows, the size its pages are drawn in and its renderer, opened on first
 * use. As live data it hands each rendered page (a PdfPageResult) to its observers.
 */
public class PdfViewer extends MutableLiveData<Object> {
    public DocumentItem document;
    public BitmapSize pageSize;
    public PdfRenderer renderer;

    /** The local file of the document. */
    public static String getDocumentPath(DocumentItem document) {
        return document.path + "/" + document.imageFileName;
    }

    /** Opens the renderer on the file; false when it cannot be read as a PDF. */
    public boolean openRenderer(String path) {
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            return true;
        } catch (Exception e) {
            renderer = null;
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

    /** Hands a rendered page to the observers; runs on the main thread. */
    public void onPageLoaded(PdfPageResult result) {
        setValue(result);
    }
}
