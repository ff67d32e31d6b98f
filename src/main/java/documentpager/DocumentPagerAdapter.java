package documentpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.document.DocumentDialog;

import talbevo.DocumentEpubFragment;
import talbevo.ImagePreviewFragment;
import talbevo.TextFragment;
import trip.documents.DocumentItem;

/**
 * The pages of the trip documents screen, one per document: scans as images, epub books in the
 * book reader, plain texts as text, and any other file with the document dialog's page of its type (a PDF's
 * pages, a picture; the no-viewer page for a type the app does not show).
 */
public class DocumentPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<DocumentItem> items = new ArrayList<>();
    private long generation;

    public DocumentPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /** Shows the documents, then runs commitCallback (when given). */
    public void submitList(List<DocumentItem> documents, Runnable commitCallback) {
        submit(documents);
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    /** The document at position, or null outside the list. */
    public DocumentItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void submit(List<DocumentItem> documents) {
        generation++;
        items.clear();
        if (documents != null) {
            items.addAll(documents);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        DocumentItem item = items.get(position);
        Fragment page;
        if (item.isScanned()) {
            page = new ImagePreviewFragment();
        } else if ("epub".equalsIgnoreCase(item.fileType)) {
            page = new DocumentEpubFragment();
        } else if ("txt".equalsIgnoreCase(item.fileType) || "text".equalsIgnoreCase(item.fileType)) {
            page = new TextFragment();
        } else {
            // Any other file gets the page of its type (DocumentItem.type), as the document dialog shows it.
            return DocumentDialog.createPageFragment(false, item);
        }
        page.setArguments(item.toBundle());
        return page;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return (generation << 32) | position;
    }

    @Override
    public boolean containsItem(long itemId) {
        return (itemId >>> 32) == generation && (itemId & 0xffffffffL) < items.size();
    }
}
