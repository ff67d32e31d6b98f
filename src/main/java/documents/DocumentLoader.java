package documents;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

import app.guide.utils.StoragePaths;
import content.ContentDocument;

/** Opens a downloaded PDF document with a PdfRenderer and receives the rendered result. */
public class DocumentLoader {
    public Context context;
    public ContentDocument document;
    public int documentId;
    public PdfRenderer renderer;
    public DocumentResult result;

    /** The document's file in the imported documents folder. */
    public static String getPath(ContentDocument document) {
        return StoragePaths.getInstance(null).impDir() + File.separator + document.fileName;
    }

    public void deliver(DocumentResult result) {
        this.result = result;
    }

    /** Opens the renderer on the file at path; false when it cannot be opened. */
    public boolean openRenderer(String path) {
        ParcelFileDescriptor fd = null;
        try {
            if (renderer != null) {
                renderer.close();
                renderer = null;
            }
            fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            return true;
        } catch (Exception e) {
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }
}
