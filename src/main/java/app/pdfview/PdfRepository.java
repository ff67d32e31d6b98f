package app.pdfview;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import pdf.PdfViewer;

/**
 * The PDF document that the pager shows, with its renderer; observers get each page as it is
 * rendered.
 */
public class PdfRepository extends PdfViewer {

    public void addObserver(LifecycleOwner owner, Observer observer) {
        observe(owner, observer);
    }
}
