/*
 * Shows one PDF page in a zoomable ImageView inside the pager. onCreate reads the page position
 * and document id that PdfPagerAdapter put in its arguments. onViewCreated builds a GestureHost
 * that turns touches, double taps, flings and layout changes into matrix transforms of the image,
 * then registers a ChangeObserver on the PdfRepository of the parent fragment's PdfViewModel.
 * onResume queues a GuideTaskRunner for this page only when the repository's current document id
 * equals this fragment's id. onDestroy detaches the observer, recycles the page bitmap and tears
 * down the gesture helper.
 */
package app.pdf;

import app.gesture.DoubleTapHandler;
import app.gesture.GestureHost;
import app.gesture.GestureListener;
import app.gesture.GestureTouchListener;
import app.gesture.LayoutChangeHandler;
import app.guide.ui.ChangeObserver;
import app.guide.utils.GuideUtilsKt;
import app.guide3.GuideTaskRunner;
import app.location2.BaseFragment;
import app.concurrent.AppExecutors;
import app.pdfview.PdfRepository;
import app.pdfview.PdfViewModel;
import app.touch.TouchGestureDetector;
import app.ui.MultiHandler;
import app.viewmodel.base.RepositoryViewModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import java.lang.ref.WeakReference;

public class PdfViewFragment extends BaseFragment {
    public GestureHost zoomHelper;
    public ImageView pageView;
    public int pageIndex;
    public int fragmentId;
    public View loadingView;

    public ChangeObserver pageChangeListener = new ChangeObserver(this, 5);
    public PdfViewModel pdfViewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The bundle from PdfPagerAdapter.createFragment supplies both keys; a missing key reads
        // as 0, and null arguments throw NullPointerException.
        this.pageIndex = bundle.getInt("position");
        this.fragmentId = bundle.getInt("id");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdf_view_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        RepositoryViewModel pdfViewModel2 = this.pdfViewModel;
        if (pdfViewModel2 != null) {
            // The observer is removed before the view model is dropped, so later repository
            // changes no longer reach this destroyed page.
            pdfViewModel2.removeRepositoryObserver(this.pageChangeListener);
            this.pdfViewModel = null;
        }
        this.pageChangeListener = null;
        ImageView imageView = this.pageView;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // Only a BitmapDrawable's bitmap is recycled, and never twice. The view is then
            // cleared so it cannot draw the recycled bitmap.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            this.pageView.setImageBitmap(null);
            this.pageView = null;
        }
        GestureHost gestureHost = this.zoomHelper;
        if (gestureHost != null) {
            gestureHost.stop();
            gestureHost.doubleTapListener = null;
            gestureHost.interpolator = null;
            gestureHost.detectorListener = null;
            gestureHost.gestureListener = null;
            gestureHost.layoutChangeListener = null;
            // Any fling still running on the OverScroller is force-finished before the scroller is
            // released.
            MultiHandler multiHandler = gestureHost.flingScroller;
            if (multiHandler != null) {
                ((OverScroller) multiHandler.target).forceFinished(true);
                gestureHost.flingScroller = null;
            }
            gestureHost.handler = null;
            this.zoomHelper = null;
        }
        this.loadingView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Needs pdfViewModel from onViewCreated and a repository document set by
        // PdfPagerFragment.loadPdf; without either it throws NullPointerException.
        RepositoryViewModel viewModel = this.pdfViewModel;
        int fragmentId2 = this.fragmentId;
        int pageIndex2 = this.pageIndex;
        PdfRepository repository = (PdfRepository) viewModel.getRepository(false);
        // A page created for an earlier document skips the request. Example: a fragment with id 7
        // queues nothing while the repository holds document 9.
        if (repository.document.documentId == fragmentId2) {
            AppExecutors.runDual(new GuideTaskRunner(fragmentId2, repository, pageIndex2, 1));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadingView = view.findViewById(R.id.loadingViewProgress);
        this.loadingView.setVisibility(View.VISIBLE);
        ImageView imageView = view.findViewById(R.id.pdfImageView);
        this.pageView = imageView;

        // The helper is configured field by field: fresh matrices, a 9-float buffer matching
        // Matrix.getValues, default zoom steps 1, 1.75 and 3, and a main-looper handler for the
        // gesture detector.
        GestureHost gestureHost = new GestureHost();
        gestureHost.interpolator = new AccelerateDecelerateInterpolator();
        gestureHost.baseMatrix = new Matrix();
        gestureHost.drawMatrix = new Matrix();
        gestureHost.transformMatrix = new Matrix();
        // scaleMatrix and transformMatrix are one object, so a change made through either name is
        // seen by both.
        gestureHost.scaleMatrix = gestureHost.transformMatrix;
        gestureHost.displayRect = new RectF();
        gestureHost.matrixValues = new float[9];
        gestureHost.minScale = 1.0f;
        gestureHost.midScale = 1.75f;
        gestureHost.maxScale = 3.0f;
        gestureHost.allowParentIntercept = true;
        gestureHost.blockParentIntercept = false;
        gestureHost.scrollEdge = 2;
        gestureHost.scaleType = ImageView.ScaleType.FIT_CENTER;
        gestureHost.touchListener = new GestureTouchListener(gestureHost, 0);
        gestureHost.handler = new Handler(Looper.getMainLooper());
        gestureHost.detectorListener = new MultiHandler(gestureHost, 1);
        gestureHost.doubleTapListener = new DoubleTapHandler(gestureHost, 0);
        gestureHost.layoutChangeListener = new LayoutChangeHandler(gestureHost, 0);
        gestureHost.gestureListener = new GestureListener(gestureHost, 0);
        // The view is held weakly, which is why every getImageView result below is null-checked.
        gestureHost.imageViewRef = new WeakReference<>(imageView);

        imageView.setDrawingCacheEnabled(true);
        imageView.setOnTouchListener(gestureHost.touchListener);
        imageView.addOnLayoutChangeListener(gestureHost.layoutChangeListener);

        // The ImageView itself must use MATRIX scaling so that the helper's matrices place the
        // image; FIT_CENTER above is only the helper's own field.
        ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
        if (!scaleType.equals(imageView.getScaleType())) {
            imageView.setScaleType(scaleType);
        }

        // Detectors, the fling scroller and zoom are created only outside the layout editor's edit
        // mode.
        if (!imageView.isInEditMode()) {
            gestureHost.touchDetector = new TouchGestureDetector(imageView.getContext());
            gestureHost.touchDetector.listener = gestureHost.detectorListener;
            gestureHost.gestureDetector = new GestureDetector(imageView.getContext(), gestureHost.gestureListener, gestureHost.handler, false);
            gestureHost.gestureDetector.setOnDoubleTapListener(gestureHost.doubleTapListener);
            Context context = imageView.getContext();
            MultiHandler scroller = new MultiHandler(context);
            gestureHost.flingScroller = scroller;
            gestureHost.zoomEnabled = true;

            ImageView attachedView = gestureHost.getImageView();
            if (attachedView != null) {
                if (gestureHost.zoomEnabled) {
                    ImageView.ScaleType scale_type2 = ImageView.ScaleType.MATRIX;
                    if (!scale_type2.equals(attachedView.getScaleType())) {
                        attachedView.setScaleType(scale_type2);
                    }
                    gestureHost.updateBaseMatrix(attachedView.getDrawable());
                } else {
                    gestureHost.transformMatrix.reset();
                    gestureHost.setImageMatrix(gestureHost.getDrawMatrix());
                    gestureHost.refreshMatrix();
                }
            }
        }

        this.zoomHelper = gestureHost;
        // Zoom limits used for PDF pages
        gestureHost.minScale = 1.0f;
        // These replace the 1.75 and 3 set earlier, so pages can scale up to 10x with 3 as the
        // middle step.
        gestureHost.midScale = 3.0f;
        gestureHost.maxScale = 10.0f;

        ImageView attachedView = gestureHost.getImageView();

        if (attachedView != null) {
            // Starts at scale 1 with the focus at half the right and bottom edges, using integer
            // division. Example: right 1080 and bottom 1920 give (540, 960). Before layout both
            // edges are 0, so the focus is the origin.
            gestureHost.setScale(1.0f, attachedView.getRight() / 2, attachedView.getBottom() / 2, false);
        }

        ChangeObserver listener = this.pageChangeListener;
        Fragment parentFragment = this.getParentFragment();
        // The view model and the observer's owner are the parent fragment, not this page. Because
        // the parent can outlive a page, onDestroy removes the observer explicitly.
        PdfViewModel viewModel = (PdfViewModel) GuideUtilsKt.obtainFragmentViewModel(PdfViewModel.class, parentFragment);
        ((PdfRepository) viewModel.getRepository(true)).addObserver(parentFragment, listener);
        this.pdfViewModel = viewModel;
    }

}
