/*
 * Landing web dialog that wires an optional login button to ActionClickListener. When the negative
 * button carrying the log-out label is pressed, it logs the user out through the host activity.
 */
package app.webdialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.task2.ActionClickListener;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

public class LandingWebViewDialog extends WebDialogBase {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView goLoginBtn = view.findViewById(R.id.goLoginBtn);
        // Without this button in the layout, no listener is set.
        if (goLoginBtn != null) {
            goLoginBtn.setOnClickListener(new ActionClickListener(this, 14));
        }
    }

    @Override
    public void onNegativeBtnClick(int negativeButtonTextId, String url, Object arg) {
        super.onNegativeBtnClick(negativeButtonTextId, url, arg);
        // The base handling runs first. The log-out call requires the host activity to be a
        // BaseActivity.
        if (negativeButtonTextId == R.string.Log_out_from_account) {
            ((BaseActivity) getActivity()).logout();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.web_view_landing_dialog;
    }
}
