/*
 * Shows the guide list on first creation by asking GuideListDialog to display it through the
 * support fragment manager. Otherwise it only answers base-activity hooks, and leaves the
 * purchase, complaint and network-retry callbacks empty.
 */
package com.velbevik.view.container;

import android.os.Bundle;

import com.velbevik.view.BaseActivity;

import app.dialog.GuideListDialog;

public class GuidesActivity extends BaseActivity {
    public static final int DEFAULT_ZERO = 0;

    /** The screen is the guide panel list (GuideListDialog), shown over this activity. */
    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        // A recreated activity gets the list back from its fragment manager.
        if (savedInstanceState == null) {
            GuideListDialog.showGuideList(getSupportFragmentManager());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Set only after the base teardown has run, so view updates stay locked once the activity
        // is destroyed.
        isViewUpdateLocked = true;
    }

    @Override
    public final void backButton() {
        finish();
    }

    @Override
    public final void onPurchaseStateChangedUI(String orderId) {

    }

    @Override
    public final void complain(String message) {

    }

    @Override
    public final String getScreenName() {
        return "Guide list";
    }

    @Override
    public final void onTryNetworkAgain() {

    }

    @Override
    public final void onNegativeBtnClick(int requestID, String requestTAG, Object result) {
        super.onNegativeBtnClick(requestID, requestTAG, result);
        // Only a negative click on request 56200 restarts the activity. Other request IDs get just
        // the base handling.
        if (requestID == 56200) {
            restartActivity();
        }
    }

}
