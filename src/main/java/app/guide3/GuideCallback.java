/*
 * Serves one GuideActivityFragment as a result callback, a running check and a toggle, with kind
 * choosing how results are handled. Kind 1 reads a scanned barcode from an activity result, and
 * kind 2 checks a permission map. Every other kind passes the fragment to openAugmentedReality
 * regardless of the result.
 */
package app.guide3;

import android.content.Intent;

import com.globus.cosmos.guides.R;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.velbevik.view.guide.GuideActivityFragment;

import java.util.Map;

import app.events.Toggleable;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.helpers2.TravelUtils;
import messages.MessageUtils;
import app.poi2.PoiDialogFragment;
import results.ResultCallback;
import app.pending.ActivityResult;
import app.running.RunningState;
import util.AppUtils;

public final class GuideCallback implements Toggleable, ResultCallback, RunningState {
    public final int kind;
    public final GuideActivityFragment fragment;

    public GuideCallback(int kind, GuideActivityFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 1: {
                ActivityResult resultData = (ActivityResult) result;
                GuideActivityFragment fragment = this.fragment;
                int resultCode = resultData.resultCode;
                // Only result code 0 reads a barcode. Any other code is turned into a status-code
                // string and shown as an error.
                if (resultCode == 0) {
                    Intent data = resultData.data;
                    // A missing intent or barcode ends the handling silently.
                    if (data != null) {
                        Barcode barcode = (Barcode) data.getParcelableExtra("Barcode");
                        if (barcode != null) {
                            String rawValue = barcode.rawValue;
                            // A raw value with this prefix goes to the point-of-interest task, and
                            // every other value is opened as an external link.
                            if (rawValue.startsWith("mtrip://")) {
                                PoiDialogFragment.runPoiTask(61000, fragment.getActivity(), rawValue);
                            } else {
                                NavigationHelper.openExternalLink(fragment.getActivity(), rawValue);
                            }
                        }
                    }
                } else {
                    String statusCodeString = CommonStatusCodes.getStatusCodeString(resultCode);
                    TravelUtils.showError(fragment.getActivity(), 0, statusCodeString);
                }
                return;
            }
            case 2: {
                // All values of the map must be true. A single false value leads to the
                // permission-denied handling.
                boolean allGranted = AppUtils.allValuesTrue((Map) result);
                GuideActivityFragment fragment = this.fragment;
                if (allGranted) {
                    com.bumptech.glide.d_2.openAugmentedReality(fragment);
                } else {
                    MessageUtils.onPermissionDenied(fragment);
                }
                return;
            }
            default: {
                ActivityResult resultData = (ActivityResult) result;
                com.bumptech.glide.d_2.openAugmentedReality(this.fragment);
                return;
            }
        }
    }

    @Override
    public boolean isRunning() {
        // Reports running only while the fragment is still usable, so work that checks this can
        // stop once the fragment has gone.
        return !GuideUtilsKt.isFragmentUnavailable(fragment);
    }

    @Override
    public boolean isChecked() {
        // Runs the augmented-reality button handling and then always returns false.
        com.bumptech.glide.d_2.handleGuideButtonClick(R.id.augmentedRealityBtn, fragment);
        return false;
    }
}
