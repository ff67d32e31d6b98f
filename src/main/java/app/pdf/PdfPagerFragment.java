/*
 * Hosts a ViewPager2 of PDF pages for the DocumentItem parsed from its arguments. onViewCreated
 * wires the retry and open-link controls and the page-change callback. It then registers a
 * SwitchObserver on the PdfRepository of its PdfViewModel and starts a background load. Each
 * PdfViewFragment requests PdfViewModel for its parent fragment and compares the repository's
 * document id against its own, which is why loadPdf sets that document first. onDestroy
 * unregisters the observer and the callback, clears the pager's adapter and drops every view
 * reference.
 */
package app.pdf;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.action.SwitchObserver;
import app.dialog.ClickActionHandler;
import app.events.ActionDispatcher;
import app.guide.utils.GuideUtilsKt;
import app.loader.PdfLoadTask;
import app.location2.BaseFragment;
import app.pdfview.PdfRepository;
import app.pdfview.PdfViewModel;
import app.trip.callbacks.PageChangeDispatcher;
import app.viewmodel.base.RepositoryViewModel;
import app.concurrent.AppExecutors;
import trip.documents.DocumentItem;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

public class PdfPagerFragment extends BaseFragment {
    public PdfViewModel pdfViewModel;
    public View errorView;
    public TextView pageNumberView;
    public View loadingView;
    public SwitchObserver switchObserver = new SwitchObserver(this, 24);
    public PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 3);
    public DocumentItem pdfArgs;
    public ViewPager2 viewPager;

    /**
     * Can only run after onViewCreated has set pdfViewModel and viewPager, or it throws
     * NullPointerException. The pager's offscreen page limit travels with the document and context
     * into the background task.
     */
    public final void loadPdf() {
        this.loadingView.setVisibility(View.VISIBLE);
        RepositoryViewModel viewModel = this.pdfViewModel;
        DocumentItem document = this.pdfArgs;
        int offscreenPageLimit = this.viewPager.getOffscreenPageLimit();
        Context context = this.getContext();
        PdfRepository repository = (PdfRepository) viewModel.getRepository(false);
        // Set before the task starts, so a page fragment checking documentId in onResume compares
        // against the document now loading.
        repository.document = document;
        AppExecutors.runDual(new PdfLoadTask(repository, document, context, offscreenPageLimit));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Parsed on attach, so pdfArgs is ready before onViewCreated calls loadPdf.
        this.pdfArgs = DocumentItem.fromBundle(this.getArguments());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_viewpager, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // These null checks cover a fragment destroyed before onViewCreated ran, when no view
        // model or pager was set.
        if (this.pdfViewModel != null) {
            this.pdfViewModel.removeRepositoryObserver(this.switchObserver);
            this.pdfViewModel = null;
        }
        this.switchObserver = null;
        this.loadingView = null;
        this.errorView = null;
        if (this.viewPager != null) {
            // The callback is unregistered and the adapter cleared before the reference is
            // dropped, so the pager holds neither after destruction.
            this.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }
        this.pageChangeCallback = null;
        this.pageNumberView = null;
        this.pdfArgs = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.errorView = view.findViewById(R.id.errorRenderingCL);

        ((WaitingButton) view.findViewById(R.id.waitingOpenLinkBtn)).setWaitingTask(new ActionDispatcher(this, 12));

        view.findViewById(R.id.reDownload).setOnClickListener(new ClickActionHandler(this, 3));

        this.loadingView = view.findViewById(R.id.loadingViewProgress);

        this.viewPager = view.findViewById(R.id.pdfViewPager);
        this.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);

        this.pageNumberView = view.findViewById(R.id.currentPageTV);
        // 4 is View.INVISIBLE, so the counter keeps its space but stays hidden until
        // updatePageNumber sees at least two pages.
        this.pageNumberView.setVisibility(4);

        SwitchObserver observer = this.switchObserver;
        PdfViewModel viewModel = (PdfViewModel) GuideUtilsKt.obtainFragmentViewModel(PdfViewModel.class, this);
        ((PdfRepository) viewModel.getRepository(true)).addObserver(this, observer);
        this.pdfViewModel = viewModel;

        this.loadPdf();
    }

    /**
     * Shows a 1-based counter for a zero-based position, using the adapter's item count. It does
     * nothing when the fragment is unavailable, the views are gone or no adapter is set. Example:
     * position 2 of 5 pages passes 3 and 5 to the format string, while a one-page document hides
     * the counter.
     */
    public final void updatePageNumber(int position) {
        if (!GuideUtilsKt.isFragmentUnavailable(this) && this.pageNumberView != null) {
            RecyclerView.Adapter adapter;
            if (this.viewPager != null && (adapter = this.viewPager.getAdapter()) != null) {
                int itemCount = adapter.getItemCount();
                if (itemCount < 2) {
                    this.pageNumberView.setVisibility(4);
                } else {
                    this.pageNumberView.setVisibility(View.VISIBLE);
                    this.pageNumberView.setText(this.getString(R.string._1_DECIMAL_of__2_DECIMAL, position + 1, itemCount));
                }
            }
        }
    }

}
