/*
 * Shows a full-screen place-search dialog. showDialog checks connectivity and a fragment manager,
 * removes any earlier instance found under the class-name tag, and passes a session id, initial
 * text and hint as arguments. onCreate reads the session id back. onViewCreated builds a
 * UrlBuilder that holds the text field, list, attribution view, adapter, text watcher and
 * listener, and wires them together; onDestroy clears those references again. The Places client is
 * initialized once per process, and each new view gets a PlaceAdapter with a fresh
 * AutocompleteSessionToken and an empty prediction list.
 */
package app.autocomplete;

import android.content.Context;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.i2_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.velbevik.view.component.EditTextFrameLayout;

import app.guide.utils.GuideUtilsKt;
import app.cosmos.util.RecyclerSetup;
import app.dialogs3.ActionDialogFragment;
import app.map.ui.MapViewUtils;
import app.fenvoLio.LoginTaskHandler;
import app.util2.AppUtils;

import places.PlaceAdapter;

import common.UrlBuilder;

import listeners.ClickAdapter;

import callbacks.ImageCallbackListener;

import java.util.ArrayList;

public class AutocompleteDialog extends ActionDialogFragment {

    /**
     * Shared holder, created in onViewCreated and nulled in onDestroy. The text watcher, the
     * clear-button handler and the adapter listener all receive this same instance.
     */
    public UrlBuilder urlBuilder;
    /**
     * Read from the arguments in onCreate; showDialog stores it under the same key, so the two
     * keys must stay in sync.
     */
    public int sessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = GuideUtilsKt.getIntArgument(getArguments(), "facebook-session");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auto_complete_place_dialog, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list and adapter are released through AppUtils before each field is cleared, so
        // neither the holder nor the objects built from it keep views of the destroyed fragment.
        UrlBuilder urlBuilder = this.urlBuilder;
        urlBuilder.editText = null;
        urlBuilder.attributionView = null;
        AppUtils.releaseRecyclerView((RecyclerView) urlBuilder.recyclerView);
        urlBuilder.recyclerView = null;
        AppUtils.releaseAdapter((PlaceAdapter) urlBuilder.adapter);
        urlBuilder.adapter = null;
        urlBuilder.listener = null;
        urlBuilder.textWatcher = null;
        this.urlBuilder.editText = null;
        this.urlBuilder = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder is created before its view fields are set. The watcher and the clear handler
        // are given the holder itself rather than its fields.
        urlBuilder = new UrlBuilder();
        urlBuilder.textWatcher = new i2_2(urlBuilder, 15);
        Context context = view.getContext();
        urlBuilder.editText = view.findViewById(R.id.editTextFL);
        urlBuilder.recyclerView = view.findViewById(R.id.recyclerViewList);
        urlBuilder.attributionView = view.findViewById(R.id.googleAttributionIV);
        ((EditTextFrameLayout) urlBuilder.editText).setCleanBtnOnClickListener(new ClickAdapter(urlBuilder, 14));
        RecyclerSetup.setupRecyclerView((RecyclerView) urlBuilder.recyclerView, false, 1, context);
        // Places must be initialized before the API is used. The guard skips the key lookup
        // through AppUtils.decryptResource once an earlier dialog in this process has already
        // initialized it.
        if (!Places.isInitialized()) {
            String apiKey = AppUtils.decryptResource(R.string.mga_sk, R.string.mga_em, R.string.mga_ss, context);
            Places.initialize(context, apiKey);
        }
        PlaceAdapter adapter = new PlaceAdapter();
        // A fresh token for each view groups this dialog's queries into one autocomplete session.
        adapter.sessionToken = AutocompleteSessionToken.newInstance();
        adapter.predictions = new ArrayList<>();
        adapter.context = context;
        // Style 1 is Typeface.BOLD, kept on the adapter as its bold span.
        adapter.boldSpan = new StyleSpan(1);
        adapter.listener = new LoginTaskHandler(urlBuilder);
        urlBuilder.adapter = adapter;
        ((RecyclerView) urlBuilder.recyclerView).setAdapter(adapter);

        ((EditTextFrameLayout) urlBuilder.editText).addTextWatcher((i2_2) urlBuilder.textWatcher);
        this.urlBuilder.listener = new ImageCallbackListener(this, 22);
        // Hint and text are both read with an empty default, so an absent argument gives empty
        // text rather than null.
        String hint = GuideUtilsKt.getStringOrDefault("KEY_C_HINT", "", getArguments());
        ((EditTextFrameLayout) this.urlBuilder.editText).setHint(hint);
        String text = GuideUtilsKt.getStringOrDefault("KEY_C_TEXT", "", getArguments());
        EditTextFrameLayout editTextLayout = (EditTextFrameLayout) this.urlBuilder.editText;
        if (editTextLayout != null) {
            editTextLayout.setText(text);
        }
        // Focuses the inner EditText and raises the keyboard so typing can start at once.
        AppUtils.focusAndShowKeyboard(((EditTextFrameLayout) this.urlBuilder.editText).getEditText());
    }


    /**
     * Returns without showing anything if MapViewUtils reports no connection, or if no fragment
     * manager is found for the owner.
     */
    public static void showDialog(int sessionId, String text, CharSequence hint, LifecycleOwner lifecycleOwner) {
        if (!MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, lifecycleOwner)) {
            return;
        }
        FragmentManager fm = GuideUtilsKt.getFragmentManagerFor(lifecycleOwner);
        if (fm == null) {
            return;
        }
        // Removing by the class-name tag first means a repeated call replaces the earlier dialog
        // instead of adding a second one.
        ActionDialogFragment.removeFragmentByTag(fm, AutocompleteDialog.class.toString());
        AutocompleteDialog autocompleteDialog = new AutocompleteDialog();
        autocompleteDialog.setStyle(STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle args = new Bundle();
        args.putInt("facebook-session", sessionId);
        args.putString("KEY_C_TEXT", text);
        // The hint is stored as a plain String, so any spans in the CharSequence are lost.
        args.putString("KEY_C_HINT", AppUtils.nonNullOr(hint.toString(), ""));
        autocompleteDialog.setArguments(args);
        autocompleteDialog.show(fm, AutocompleteDialog.class.toString());

    }
}
