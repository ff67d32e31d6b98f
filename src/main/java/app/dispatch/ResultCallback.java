package app.dispatch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import app.callback3.ItemCallbacks;
import app.dialog.GenericCallbackAdapter;
import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.login.LoginListener;
import app.talbevo.DeepLinkOpener;
import talbevo.NoRendererFragment;
import trip.documents.DocumentItem;

import com.velbevik.view.component.ImageViewWithCallBack;

/**
 * A small holder with several uses, told apart by how it is built:
 * the image of a list row (imageParent and its adapter, also named target and holder);
 * a pair of toggles of which one is checked at a time (first/offToggle, second/onToggle);
 * the two text views of a row (primary/secondary, also named iconView/titleView);
 * the reply of a token request for a login listener (onFailure);
 * the waiting task of a button (owner, view, flag, kind; kind 7 opens a document page's document);
 * a pending call with its job, which cancel stops;
 * and a location engine with the listeners that receive its updates.
 */
public class ResultCallback extends j7.c_2 implements ItemCallbacks {
    public Object first;
    public Object second;
    public Object primary;
    public Object secondary;
    public Object iconView;
    public Object titleView;
    public ToggleButton onToggle;
    public ToggleButton offToggle;
    public GenericCallbackAdapter imageAdapter;
    public GenericCallbackAdapter target;
    public GenericCallbackAdapter holder;
    public View imageParent;
    public Object job;
    public Object entries;
    public Object workManager;
    public boolean flag;
    public int kind;
    public boolean cancelled;
    public final java.util.Map<Object, Object> listeners = new java.util.HashMap<>();

    /** The image of a row: the first image view of the row and the view that holds it. */
    public ResultCallback(View itemView) {
        ImageViewWithCallBack imageView = findImage(itemView);
        if (imageView != null) {
            imageParent = imageView.getParent() instanceof View ? (View) imageView.getParent() : imageView;
            imageAdapter = target = holder = new GenericCallbackAdapter(share(imageView, true), share(imageView, false), imageView);
        }
    }

    /** A location engine; requestUpdates and removeUpdates keep its listeners. */
    public ResultCallback(Object engine) {
        this.first = engine;
    }

    public ResultCallback(ToggleButton first, ToggleButton second) {
        this.first = this.offToggle = first;
        this.second = this.onToggle = second;
    }

    public ResultCallback(Object first, Object second, int kind) {
        this.first = this.primary = this.iconView = first;
        this.second = this.secondary = this.titleView = second;
        this.kind = kind;
    }

    public ResultCallback(Object owner, View view, boolean flag, int kind) {
        this.first = owner;
        this.second = view;
        this.flag = flag;
        this.kind = kind;
    }

    /** The view's laid-out size as a share of the screen, so that the adapter keeps it. */
    private static float share(View view, boolean width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return 0f;
        }
        android.util.DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int size = width ? params.width : params.height;
        int screen = width ? metrics.widthPixels : metrics.heightPixels;
        return (size <= 0 ? size - 0.5f : size + 0.5f) / screen;
    }

    private static ImageViewWithCallBack findImage(View view) {
        if (view instanceof ImageViewWithCallBack) {
            return (ImageViewWithCallBack) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageViewWithCallBack found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the journal picture fileName, fetched from url when it is not stored yet. */
    public void loadImage(String fileName, String url, boolean hasAudio) {
        if (imageAdapter == null || !(imageAdapter.imageView instanceof android.widget.ImageView)) {
            return;
        }
        android.widget.ImageView view = (android.widget.ImageView) imageAdapter.imageView;
        view.setTag(fileName);
        app.events.ImageLoader.loadFromUrl(fileName, url,
                app.guide.utils.StoragePaths.getInstance(view.getContext()).userJournalPicDir, view);
    }

    public void setVisibility(int visibility) {
        if (imageParent != null) {
            imageParent.setVisibility(visibility);
        }
    }

    public void setPlaceholderVisibility(int visibility) {
        if (imageAdapter != null && imageAdapter.imageView != null) {
            imageAdapter.imageView.setVisibility(visibility);
        }
    }

    /** The loading indicator of the row's image. */
    public void setSpinnerVisibility(int visibility) {
        if (imageAdapter != null) {
            imageAdapter.setLoaderVisibility(visibility);
        }
    }

    /** Checks the first toggle (or the second one) and unchecks the other. */
    public void setFirstChecked(boolean checked) {
        offToggle.setChecked(checked);
        onToggle.setChecked(!checked);
    }

    public void onFailure() {
        ((LoginListener) first).onLoginFailure();
    }

    /** The token's binding is removed: the logout goes on as with no token. */
    @Override
    public Object g() {
        onFailure();
        return null;
    }

    public void requestUpdates(Object request, Object listener, android.os.Looper looper) {
        listeners.put(listener, request);
    }

    public void removeUpdates(Object listener) {
        listeners.remove(listener);
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean matches(Object obj) {
        // Kind 7, the open-with button of a document page (NoRendererFragment): the opener of getValue.
        if (kind == 7) {
            NoRendererFragment fragment = (NoRendererFragment) first;
            if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                ((DeepLinkOpener) obj).startIntentOrFallback(fragment.getActivity());
            }
            return false;
        }
        return obj == first;
    }

    @Override
    public void refresh() {
        if (second instanceof View) {
            ((View) second).setEnabled(true);
        }
    }

    @Override
    public boolean isEnabled() {
        return !cancelled;
    }

    @Override
    public Object getValue() {
        if (kind == 7) {
            // The document fetched from its url and viewed by the installed app, as the image
            // preview's open does (DbMigration type 27).
            NoRendererFragment fragment = (NoRendererFragment) first;
            DocumentItem document = fragment.documentInfo;
            return TravelUtils.resolveMediaForOpen(document.documentId, document.url, document.path + "/" + document.imageFileName, true, document.tripInfoDocument, fragment.getContext());
        }
        return second;
    }

    /**
     * As the block index of a map file (first is the open RandomAccessFile, entries an
     * EntryCache): the 5-byte index entry of a block of the sub-file, read once and then kept.
     */
    public long getIndexEntry(app.map.format.SubFileParams params, long block) throws java.io.IOException {
        java.util.Map<Long, Long> cache = (java.util.Map<Long, Long>) entries;
        long address = params.startAddress + block * 5;
        Long entry = cache.get(address);
        if (entry == null) {
            java.io.RandomAccessFile file = (java.io.RandomAccessFile) first;
            byte[] bytes = new byte[5];
            file.seek(address);
            file.readFully(bytes);
            entry = ((bytes[0] & 0xffL) << 32) | ((bytes[1] & 0xffL) << 24) | ((bytes[2] & 0xffL) << 16)
                    | ((bytes[3] & 0xffL) << 8) | (bytes[4] & 0xffL);
            cache.put(address, entry);
        }
        return entry;
    }
}
