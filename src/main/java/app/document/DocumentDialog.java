/*
 * Shows one document full-screen. showDocument packs the document's fields into arguments, and
 * onViewCreated rebuilds a DocumentItem from them. When the isEncrypted flag is set, the share
 * button is hidden, the title goes into the page title view and a background TaskRunner takes the
 * document. Otherwise a page fragment chosen by createPageFragment from the document type goes
 * into the child container, and the share button is either hidden or given DocumentShareTask. Each
 * opening is reported to UsageTracker under "Document".
 */
package app.document;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.filetype.DocumentEntry;
import app.guide.utils.GuideUtilsKt;
import app.location2.BaseFragment;
import app.media.AudioDocumentFragment;
import app.media.VideoDocumentFragment;
import app.pdf.PdfPagerFragment;
import app.task2.ActionClickListener;
import app.util2.UsageTracker;
import app.tasks4.TaskRunner;
import talbevo.DocumentEpubFragment;
import talbevo.FrontBackFragment;
import talbevo.ImagePreviewFragment;
import talbevo.NoRendererFragment;
import talbevo.TextFragment;
import trip.documents.DocumentItem;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

public class DocumentDialog extends ActionDialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.document_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This only hints to the runtime; the collection is not guaranteed to run.
        System.gc();
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        GuideUtilsKt.enableSecureWindow(this);

        View.OnClickListener backListener = new ActionClickListener(this, 17);
        View _cancelBtn = v.findViewById(R.id.backBtn);
        _cancelBtn.setOnClickListener(backListener);

        DocumentItem document = new DocumentItem();
        // Expects the keys written by showDocument; Bundle getters return 0, null or false for a
        // missing key.
        Bundle arguments = getArguments();
        document.documentId = arguments.getInt("id_doc");
        String url = arguments.getString("url_doc");

        document.title = arguments.getString("title_doc");
        // The type comes from the URL alone, and both createPageFragment and the type 11 check
        // below branch on it.
        document.type = DocumentEntry.typeFromUrl(url);
        document.imageFileName = arguments.getString("file_name_doc");
        // Keys map as they stand: "isFront" fills local, and "isEncrypted" fills downloaded.
        document.local = arguments.getBoolean("isFront");
        document.downloaded = arguments.getBoolean("isEncrypted");
        document.tripInfoDocument = arguments.getBoolean("isTripInfoDocument");
        document.url = url;
        document.path = arguments.getString("path_doc");
        document.segmentType = arguments.getString("segmentType");

        WaitingButton shareBtn = v.findViewById(R.id.waitingShareBtn);
        // The downloaded flag decides the whole path: this branch adds no page fragment and hands
        // the document to the TaskRunner instead.
        if (document.downloaded) {
            shareBtn.setVisibility(View.GONE);
            TextView titleNumberOfPage = v.findViewById(R.id.titleNumberOfPage);
            titleNumberOfPage.setText(document.title);
            AppExecutors.runBackground(new TaskRunner(this, document, 4));
        } else {
            String shareKey = "hideShareButton";
            // Reads the arguments again through getArguments(); showDocument always writes this
            // key.
            boolean hideShare = GuideUtilsKt.getBooleanArgument(getArguments(), shareKey);
            if (hideShare) {
                shareBtn.setVisibility(View.GONE);
            } else {
                shareBtn.setWaitingTask(new DocumentShareTask(this, document));
            }
            BaseFragment pageFragment;
            try {
                FragmentManager     fragmentManager      = getChildFragmentManager();
                FragmentTransaction commitTransaction = fragmentManager.beginTransaction();
                // Passing false means a scanned document gets AudioDocumentFragment here, never
                // the video one.
                pageFragment = createPageFragment(false, document);
                // For type 11, this replaces the segmentId that createPageFragment copied from
                // document.version with the segmentId passed to showDocument.
                if (document.type == 11) {
                    pageFragment.getArguments().putInt("segmentId", arguments.getInt("segmentId"));
                }
                // The child fragment manager ties the page fragment's lifecycle to this dialog.
                commitTransaction.add(R.id.fragment_container_document, pageFragment, null);
                commitTransaction.commit();
            } catch (Exception e) {
            }
        }
        Context context = getContext();
        UsageTracker.trackActivity(context, "Document");
    }

    public static void showDocument(int segmentId, String segmentType, int documentId, String title, String url, String path,
                                    String fileName, boolean isEncrypted, boolean isFront, boolean hideShareButton,
                                    boolean isTripInfoDocument, FragmentManager fragmentManager) {

        // Clears any fragment under this class-name tag before showing, since show below uses the
        // same tag.
        removeFragmentByTag(fragmentManager, DocumentDialog.class.getName());
        DocumentDialog dialog = new DocumentDialog();
        // Style 0 is DialogFragment.STYLE_NORMAL; the full-screen look comes from the theme.
        int style = 0;
        int theme = R.style.Theme_Mtrip_Dialog_FullScreen;
        dialog.setStyle(style, theme);

        // onViewCreated reads back every key here. segmentId is read only for type 11 documents
        // that are not flagged downloaded.
        Bundle b = new Bundle();
        b.putInt("id_doc", documentId);
        b.putString("url_doc", url);
        b.putString("title_doc", title);
        b.putString("path_doc", path);
        b.putString("file_name_doc", fileName);
        b.putBoolean("isEncrypted", isEncrypted);
        b.putBoolean("isFront", isFront);
        b.putBoolean("isTripInfoDocument", isTripInfoDocument);
        b.putBoolean("hideShareButton", hideShareButton);
        b.putInt("segmentId", segmentId);
        b.putString("segmentType", segmentType);
        dialog.setArguments(b);
        dialog.show(fragmentManager, DocumentDialog.class.getName());
    }

    /**
     * Maps document.type to a renderer. Type 3 gets PdfPagerFragment, 2 or 4 get TextFragment, 11
     * gets FrontBackFragment, 1 gets ImagePreviewFragment and 33 gets DocumentEpubFragment. For
     * any other type, isScanned() picks VideoDocumentFragment or AudioDocumentFragment by
     * isEpubOpen, and NoRendererFragment is the fallback. The type checks come first, so a scanned
     * type 3 document still opens as a PDF.
     */
    public static BaseFragment createPageFragment(boolean isEpubOpen, DocumentItem document) {
        BaseFragment pageFragment;
        if (document.type == 3) {
            pageFragment = new PdfPagerFragment();
            Bundle _arguments = document.toBundle();
            pageFragment.setArguments(_arguments);
        } else {
            int type = document.type;
            if (type == 4 || type == 2) {
                pageFragment = new TextFragment();
                Bundle b = new Bundle();
                // Text types receive only the file name and folder path, not the full document
                // bundle.
                b.putString("imageFileName", document.imageFileName);
                b.putString("path", document.path);
                pageFragment.setArguments(b);
            } else {
                if (document.type == 11) {
                    pageFragment = new FrontBackFragment();
                    final Bundle b0 = new Bundle();
                    b0.putString("imageFileName", document.imageFileName);
                    b0.putString("url", document.url);
                    b0.putString("segmentType", document.segmentType);
                    // Under "segmentId" this stores document.version, and "blobData" carries
                    // document.fileType.
                    b0.putInt("segmentId", document.version);
                    b0.putString("blobData", document.fileType);
                    pageFragment.setArguments(b0);
                } else if (document.type == 1) {
                    pageFragment = new ImagePreviewFragment();
                    final Bundle b0 = document.toBundle();
                    pageFragment.setArguments(b0);
                } else if (document.type == 33) {
                    pageFragment = new DocumentEpubFragment();
                    final Bundle b0 = new Bundle();
                    b0.putString("url", document.url);
                    b0.putInt("id", document.documentId);
                    b0.putBoolean("isTripInfoDocument", document.tripInfoDocument);
                    pageFragment.setArguments(b0);
                } else if (document.isScanned()) {
                    if (isEpubOpen) {
                        pageFragment = new VideoDocumentFragment();
                        Bundle arguments = document.toBundle();
                        pageFragment.setArguments(arguments);
                    } else {
                        pageFragment = new AudioDocumentFragment();
                        Bundle arguments = document.toBundle();
                        pageFragment.setArguments(arguments);
                    }
                } else {
                    pageFragment = new NoRendererFragment();
                    Bundle arguments = document.toBundle();
                    pageFragment.setArguments(arguments);
                }
            }
        }
        return pageFragment;
    }
}
