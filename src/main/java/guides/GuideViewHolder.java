/*
 * Row holder for three layouts chosen by type: 1 for documents, built by the two-argument
 * constructor; 2 for guide items with a header image and download progress; any other value for
 * guide rows with a clear-data button. The constructors store the looked-up views in titleView,
 * extraView and actionButton, whose concrete classes depend on the type. setItem casts them back
 * by the same type, so the type given at construction must match the kind of item later bound: 0
 * for GuideRow, 1 for DocumentItem, 2 for GuideItem.
 */
package guides;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconImageView;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.component.waiting.CircularDownloadProgressView;

import app.itinerary.action.ActionHandler;
import app.dialog.GenericCallbackAdapter;
import app.transport.ClickHandler;
import compat.ColorCompat;
import app.guide.deeplink.DocumentItem;
import app.trips.documents.TripDocumentsCallback;
import app.events.ImageLoader;
import guide2.GuideItem;
import callbacks.ImageCallbackListener;
import ui.list.Consumer2;
import ui.list.Identifiable;
import media.GraphicsUrls;
import util.AppUtils;
import app.guide.utils.StoragePaths;
import app.adapter2.BaseViewHolder;

public final class GuideViewHolder extends BaseViewHolder {

    /**
     * Always 1 from the document constructor, otherwise the value passed in; setItem switches on
     * it.
     */
    public final int type;
    public final TextView titleView;
    /**
     * A chevron TextView for type 1, a GenericCallbackAdapter wrapping the header image for type
     * 2, and the clear-data button for other types.
     */
    public final Object extraView;
    /**
     * A WaitingButton for type 1 and for the clear-data layout, and a CircularDownloadProgressView
     * for type 2.
     */
    public final View actionButton;

    public GuideViewHolder(View view, TripDocumentsCallback callback) {
        super(view);
        int color;
        this.type = 1;
        // The title and the chevron share this one dark grey color.
        color = ColorCompat.getColor(
                view.getContext(),
                R.color.darkGreyColor);
        this.titleView = view.findViewById((R.id.itemBtn1));
        this.titleView.setTextColor(color);
        this.extraView = view.findViewById((R.id.chevronTV));
        ((TextView) this.extraView).setTextColor(color);
        this.actionButton = view.findViewById((R.id.openDocumentWaitingButton));
        Context context0 = view.getContext();
        ((WaitingButton) this.actionButton).setWaitingTask(new ActionHandler(this, context0,
                callback, 5));
    }

    public GuideViewHolder(int type, View view, Consumer2 itemClickListener) {
        super(view, itemClickListener);
        this.type = type;
        switch (type) {
        case 2: {
            // The progress view starts reset and hidden; setItem later decides from the item's
            // flags whether to show it.
            CircularDownloadProgressView progressView = (CircularDownloadProgressView) view.findViewById(
                    (R.id.circularDownloadProgressView));
            this.actionButton = progressView;
            progressView.reset();
            progressView.setVisibility(View.GONE);
            this.titleView = view.findViewById((R.id.itemBtn1));
            IconImageView iconView;
            // The adapter takes two float resources, a width and a height percentage, and wraps
            // the travel image view, which setItem later reads back through its target field.
            GenericCallbackAdapter imageAdapter = new GenericCallbackAdapter(AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, view.getContext()), AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, view.getContext()),
                    iconView = (IconImageView) view.findViewById((R.id.travelImg)));
            this.extraView = imageAdapter;
            iconView.setNoImageIcon("~");
            imageAdapter.setImageCallback(new ImageCallbackListener(this, 25));

            return;
        }
        default: {
            this.titleView = view.findViewById((R.id.poiTitleTV));
            View clearButton = view.findViewById((R.id.clearDataBtn));
            this.extraView = clearButton;
            clearButton.setVisibility(View.VISIBLE);
            this.actionButton = view.findViewById((R.id.waitingClearDataBtn));
            // Clicks on the clear-data button go through a ClickHandler that holds this holder and
            // the item click listener.
            clearButton.setOnClickListener(new ClickHandler(this, itemClickListener, 10));
        }
        }
    }

    /**
     * Both branches set enabled and waiting explicitly, so a recycled holder never keeps the
     * previous row's busy state.
     */
    public void bindGuideRow(GuideRow guide) {
        WaitingButton button = (WaitingButton) this.actionButton;
        this.item = guide;

        if (guide.inProgress) {
            button.setEnabled(false);
            button.startWaiting();
        } else {
            button.setEnabled(true);
            button.stopWaiting();
        }

        this.titleView.setText(guide.name);
        // In this layout extraView is the clear-data button, and it is re-enabled on every bind.
        View v10 = (View) this.extraView;
        v10.setEnabled(true);
    }

    @Override
    public final void setItem(Identifiable identifiable) {

        switch (this.type) {

            case 0: {
                this.bindGuideRow((GuideRow) identifiable);
                return;
            }
            case 1: {
                DocumentItem document = (DocumentItem) identifiable;
                this.item = document;
                ((WaitingButton) this.actionButton).stopWaiting();
                this.titleView.setText(document.name);
                View textView = (TextView) this.extraView;
                // A null document_type becomes "", so such documents hide the chevron.
                String documentType = AppUtils.nonNullOr(document.document_type, "");
                boolean boolean2;
                if (!"text".equals(documentType) && !"link".equals(documentType)
                        && !"file".equals(documentType)) {
                    boolean2 = false;
                } else {
                    boolean2 = true;
                }

                // Only text, link and file documents show the chevron; INVISIBLE, unlike GONE,
                // keeps its space in the layout.
                int v6 = boolean2 ? View.VISIBLE : View.INVISIBLE;
                textView.setVisibility(v6);
                return;
            }
            default: {
                GuideItem item2_0 = (GuideItem) identifiable;
                CircularDownloadProgressView progressView = (CircularDownloadProgressView) this.actionButton;
                this.item = item2_0;
                this.titleView.setText(item2_0.subtitle);
                String sku = item2_0.sku;
                String name = item2_0.label;

                GenericCallbackAdapter callback = (GenericCallbackAdapter) this.extraView;
                ImageViewWithCallBack imgView = (ImageViewWithCallBack) callback.target;
                Context context0 = ((IconImageView) imgView).getContext();

                // For the ghost_city sku the label itself is passed as the image URL, with a file
                // name taken from that URL. Any other sku loads its header image from a local path
                // and the graphics URL built from that path.
                if ("ghost_city".equalsIgnoreCase(sku)) {
                    ImageLoader.loadFromUrl(AppUtils.getFileNameFromUrl(name), name,
                            StoragePaths.getInstance(context0).graphicsDir(), imgView);
                } else {
                    String localPath;
                    // A blank sku gives an empty path, and that empty path is also passed to
                    // buildGraphicsUrl.
                    if (AppUtils.isBlank(sku)) {
                        localPath = "";
                    } else {
                        localPath = StoragePaths.getInstance(context0)
                                .headerImagePath(sku);
                    }
                    ImageLoader.loadFromUrl(localPath, GraphicsUrls.buildGraphicsUrl(localPath),
                            StoragePaths.getInstance(context0).graphicsDir(), imgView);
                }

                int v9_1 = item2_0.flags;

                // Flags 2 or 4 start the progress animation and show it, 10 hides it, and any
                // other value shows it reset; for example, flags 3 shows a reset, idle progress
                // view.
                if (v9_1 != 4 && v9_1 != 2) {
                    if (v9_1 == 10) {
                        progressView.setVisibility(View.GONE);
                    } else {
                        progressView.reset();
                        progressView.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressView.start();
                    progressView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
