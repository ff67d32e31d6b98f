/*
 * A full-screen dialog where the user writes a message, optionally prefilled with an earlier one.
 * showMessageDialog stores the title, the previous message, the request id and poiId in the
 * arguments. onViewCreated reads the title and previous text back and wires the back and send
 * buttons to handlers that receive this fragment, with the send handler also getting the edit
 * text.
 */
package app.dialogs3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialog.ClickActionHandler;
import app.guide.utils.GuideUtilsKt;
import app.transport.ClickHandler;
import app.util2.AppUtils;

public class UserMessageDialog extends ActionDialogFragment {
    private static final String PREVIOUS_MESSAGE_KEY = "previous_message_key";

    public static void showMessageDialog(int requestId, String title, String previousMessage, int poiId, FragmentManager fragmentManager) {
        // Removing any existing instance under the same tag keeps a single message dialog on
        // screen.
        ActionDialogFragment.removeFragmentByTag(fragmentManager, UserMessageDialog.class.toString());
        UserMessageDialog userMessageDialog = new UserMessageDialog();
        // The style is set before show. Style 0 is DialogFragment.STYLE_NORMAL, with the
        // full-screen theme applied.
        userMessageDialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle bundle = new Bundle();
        bundle.putString("title_key", title);
        bundle.putString(PREVIOUS_MESSAGE_KEY, previousMessage);
        // The request id is stored under "facebook-session", the key ItineraryNameDialog also
        // uses.
        bundle.putInt("facebook-session", requestId);
        bundle.putInt("ID_POI_KEY", poiId);
        userMessageDialog.setArguments(bundle);
        userMessageDialog.show(fragmentManager, UserMessageDialog.class.toString());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.get_user_message_activity, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        EditText editText = (EditText) view.findViewById(R.id.messageET);
        // Missing arguments default to an empty string, so the blank checks below leave the
        // layout's own text in place.
        String previousMessage = GuideUtilsKt.getStringOrDefault(PREVIOUS_MESSAGE_KEY, "", getArguments());
        String title = GuideUtilsKt.getStringOrDefault("title_key", "", getArguments());
        // A blank title keeps the title defined in the layout.
        if (!AppUtils.isBlank(title)) {
            ((TextView) view.findViewById(R.id.titleGuidePoiRateActivity)).setText(title);
        }
        if (!AppUtils.isBlank(previousMessage)) {
            editText.setText(previousMessage);
        }
        view.findViewById(R.id.backBtn).setOnClickListener(new ClickActionHandler(this, 26));
        // The send handler gets the EditText itself rather than its current text, so whatever the
        // user has typed is available when send is pressed.
        view.findViewById(R.id.sendBtn).setOnClickListener(new ClickHandler(this, editText, 29));
    }
}
