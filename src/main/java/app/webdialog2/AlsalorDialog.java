/*
 * Web dialog that shows upsell offers. The current offer comes from the arguments or the saved
 * state. Further offers arrive through offerObserver from live data held by an activity-scoped
 * view model. bindOffer puts an offer's button labels and HTML on screen and marks the offer read.
 * The two bottom buttons go to AlsalorClickListener, which reads the current offer and the offers
 * map held here. onViewCreated assigns the button fields before it calls bindOffer, because
 * bindOffer writes to them.
 */
package app.webdialog2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.background.task.InsetsListener;
import app.calendar.DateChangeListener;
import app.display.ScreenUtils;
import app.guide.utils.GuideUtilsKt;
import app.upsell.model.AlsalorData;
import app.upsell.viewmodel.UpsellMessageLiveData;
import app.upsell.viewmodel.UpsellViewModelFactory;
import app.util.GuideHelpers;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

import java.util.HashMap;
import java.util.Map;

public class AlsalorDialog extends TripDetailsFragment {
    /**
     * The first entry in HashMap iteration order is treated as the first offer. That order follows
     * key hashing, not insertion.
     */
    public final HashMap offers = new HashMap<>();
    /**
     * Registered on the live data in onViewCreated and removed in onDestroy.
     */
    public final DateChangeListener offerObserver = new DateChangeListener(this, 23);
    public TextView actionButton;
    public TextView cancelButton;
    public UpsellViewModelFactory alsalorViewModel;
    public AlsalorData alsalorData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take priority. The saved state is read only when no offer was passed in.
        alsalorData = (AlsalorData) GuideUtilsKt.getParcelableCompat(getArguments(), "alsalorData", AlsalorData.class);
        if (alsalorData == null) {
            alsalorData = (AlsalorData) GuideUtilsKt.getParcelableCompat(savedInstanceState, "alsalorData", AlsalorData.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onViewCreated never ran, in which case no observer was registered.
        if (alsalorViewModel != null) {
            alsalorViewModel.removeRepositoryObserver(offerObserver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the current offer when the dialog is recreated.
        if (alsalorData != null) {
            outState.putParcelable("alsalorData", alsalorData);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Exactly one of the two bottom-bar stubs is inflated, chosen by screen size. The button
        // lookups below come after that inflation.
        if (ScreenUtils.isSmallScreen(view.getResources())) {
            ViewStub bottomBarSmall = view.findViewById(R.id.bottomBarSmallViewStub);
            bottomBarSmall.inflate();
        } else {
            ViewStub bottomBarOverlay = view.findViewById(R.id.bottomBarNormalViewStub);
            bottomBarOverlay.inflate();
        }
        View webViewLL = view.findViewById(R.id.webViewLL);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(getView(), new InsetsListener(webViewLL, 1));
        cancelButton = view.findViewById(R.id.cancelBtn);
        actionButton = view.findViewById(R.id.actionBtn);
        AlsalorData offer = alsalorData;
        if (offer != null) {
            // Relies on the button fields assigned just above.
            bindOffer(offer);
        }
        FragmentActivity activity = getActivity();
        UpsellViewModelFactory viewModel = (UpsellViewModelFactory) GuideUtilsKt.obtainActivityViewModel(UpsellViewModelFactory.class, activity);
        UpsellMessageLiveData offers = (UpsellMessageLiveData) viewModel.getRepository(true);
        // Observed with the activity as lifecycle owner, so the registration can outlive this
        // view. onDestroy removes it explicitly.
        offers.observe(activity, offerObserver);
        alsalorViewModel = viewModel;
        // AlsalorClickListener treats action 0 as the cancel path and any other value as the
        // action path.
        cancelButton.setOnClickListener(new AlsalorClickListener(this, 0));
        actionButton.setOnClickListener(new AlsalorClickListener(this, 1));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.web_view_up_selling_fragment;
    }

    @Override
    public String getHtmlContent(Bundle args) {
        // Uses the first offer in the map, not alsalorData, and gives empty HTML when the map is
        // empty.
        AlsalorData extra = getFirstOffer();
        if (extra == null) {
            return "";
        }

        return extra.getOffer_text_html();
    }

    public AlsalorData getFirstOffer() {
        AlsalorData alsalorOffer;
        if (offers != null && !offers.isEmpty()) {
            // Takes the value of whichever entry the HashMap iterator yields first.
            alsalorOffer = (AlsalorData) ((Map.Entry) offers.entrySet().iterator().next()).getValue();
            return alsalorOffer;
        }

        return null;
    }

    public void bindOffer(AlsalorData offer) {
        alsalorData = offer;
        // A null offer is stored, which clears the current offer, and leaves the labels and
        // content as they were.
        if (offer == null) {
            return;
        }

        String cancelLabel = offer.getCancel_button_text();
        // A blank label falls back to the standard Cancel string, and the action label below falls
        // back to OK.
        if (AppUtils.isBlank(cancelLabel)) {
            cancelButton.setText(R.string.Cancel);
        } else {
            cancelButton.setText(cancelLabel);
        }

        String actionLabel = offer.getAction_button_text();
        if (AppUtils.isBlank(actionLabel)) {
            actionButton.setText(R.string.OK);
        } else {
            actionButton.setText(actionLabel);
        }

        // Loads the offer's HTML with an empty URL and the close-button flag set to false.
        loadContent(offer.getOffer_text_html(), "", Boolean.FALSE);
        // Read state is set remotely by snapshot id and locally on the object, so rebinding the
        // same offer does not mark it again.
        if (!offer.isRead()) {
            GuideHelpers.markMessageRead(offer.getDocumentSnapshotId());
            alsalorData.setRead(true);
        }
    }
}
