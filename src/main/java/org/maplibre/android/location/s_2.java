/*
 * Serves several unrelated callbacks from one object, chosen by the mode c and the target a given
 * at construction. Each method casts a to the type its mode expects, so a wrong mode and target
 * pairing fails with ClassCastException. adjustSize decrypts bytes in place with the key state in
 * b, which must be set to a Crc32Random before it runs. cancel and release show or hide the image
 * view that setImageVisibility picks by mode, and onSelected moves a guide map's pager. The OkHttp
 * callbacks read a token from the response, sign in to Firebase on the UI thread and then open the
 * contacts dialog.
 */
package org.maplibre.android.location;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import alerts.Alerts;
import app.dialog.GenericCallbackAdapter;
import app.dialogs3.ActionDialogFragment;
import app.events.ImageCallback;
import app.guide.poi.PoiDetailFragment;
import app.ui.select.IndexCallback;
import app.checksum.Crc32Random;

import bridge.PlatformBridge;
import app.chat.contacts.TravelContactsDialog;

import com.globus.cosmos.guides.R;
import com.google.firebase.auth.FirebaseAuth;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.ImageViewWithCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback whose mode says what it serves:
 * 3 - the chat sign-in token request of a FragmentActivity: the token signs in to Firebase and
 *     the chat opens;
 * 4 to 10, 16, 17, 18, 22 - the image of a holder or POI screen: shown when an image comes,
 *     hidden when there is none (the trip card shows its default background instead);
 * 11 - a traditional ZIP decryptor, whose keys are b;
 * 15 - the preview pager of a guide browser map activity, moved to the selected index.
 */
public final class s_2 implements ImageCallback, IndexCallback, Callback, PlatformBridge {
    /**
     * The object the mode acts on; each method casts it to its own expected type.
     */
    public final Object a;
    public final int c;
    /**
     * Assigned after construction; adjustSize casts it to Crc32Random and advances it with each
     * byte.
     */
    public Object b;

    public s_2(Object target, int mode) {
        this.a = target;
        this.c = mode;
    }

    /**
     * flag is not stored and a stays null, which suits the decryption path because it reads b and
     * never a.
     */
    public s_2(int mode, boolean flag) {
        this.a = null;
        this.c = mode;
    }

    // ---- zip decryption (kind 11) ----

    @Override
    public int adjustSize(int offset, int size, byte[] data) {
        Crc32Random keys = (Crc32Random) b;
        for (int i = offset; i < offset + size; i++) {
            // Each byte is XORed with the next key-stream byte, and the keys are then updated with
            // the resulting plaintext, not the ciphertext; reversing these steps would leave the
            // key state out of step with the data.
            byte plain = (byte) (data[i] ^ keys.nextByte());
            keys.update(plain);
            data[i] = plain;
        }
        // The size is returned unchanged because each byte decrypts to exactly one byte.
        return size;
    }

    // ---- images ----

    @Override
    public void cancel() {
        // cancel makes the view visible again, while release hides it.
        setImageVisibility(View.VISIBLE);
    }

    @Override
    public boolean release() {
        // The trip card is not hidden. Its bitmap is cleared, the view stays visible and the
        // default destination background fills it.
        if (c == 6) {
            GenericCallbackAdapter viewer = ((app.itinerary.holder.TripCardViewHolder) a).imageHolder;
            viewer.clearBitmap();
            viewer.setVisible(View.VISIBLE);
            viewer.setBackgroundRes(R.drawable.default_destination_bkg);
            return false;
        }
        setImageVisibility(View.GONE);
        return false;
    }

    private void setImageVisibility(int visibility) {
        // A mode with no case here, such as 3, 11 or 15, falls to the empty default and changes
        // nothing.
        switch (c) {
            case 4:
                ((app.itinerary.holder.AccommodationHolder) a).photoSlider.setVisible(visibility);
                break;
            case 5:
                ((app.itinerary.holder.CruiseHolder) a).logoView.setVisibility(visibility);
                break;
            case 6:
                ((app.itinerary.holder.TripCardViewHolder) a).imageHolder.setVisible(visibility);
                break;
            case 7:
                ((app.itinerary.holder.PhotoTripViewHolder) a).imageHolder.setVisible(visibility);
                break;
            case 8:
                ((app.itinerary.holder.PhotoTripSimpleViewHolder) a).imageHolder.setVisible(visibility);
                break;
            case 9:
                ((app.itinerary.holder.GuideCardHolder) a).photoLoader.setVisible(visibility);
                break;
            case 10:
                ImageViewWithCallBack logo = ((app.itinerary.holder.TransportHolder) a).transportLogo;
                logo.setVisibility(visibility);
                break;
            case 16:
                ((app.ralmenia.RalmeNiaViewHolder) a).photoHolder.setVisible(visibility);
                break;
            case 17:
            case 18:
                // This is the one holder field checked for null before use.
                GenericCallbackAdapter picture = ((PoiDetailFragment) a).pictureHolder;
                if (picture != null) {
                    picture.setVisible(visibility);
                }
                break;
            case 22:
                ((app.articles.ui.ArticleViewHolder) a).photoLoader.setVisible(visibility);
                break;
            default:
                break;
        }
    }

    // ---- index ----

    @Override
    public void onSelected(int position) {
        b(position);
    }

    /** Shows the preview at index; -1 means none matched and the pager stays where it is. */
    public void b(int index) {
        BaseGuideBrowserMapActivity activity = (BaseGuideBrowserMapActivity) a;
        // -1 from a failed lookup and a null pager both leave the pager alone; false turns off the
        // scroll animation.
        if (index >= 0 && activity.pager != null) {
            activity.pager.setCurrentItem(index, false);
        }
    }

    // ---- chat token ----

    @Override
    public void onFailure(Call call, IOException e) {
        final FragmentActivity activity = (FragmentActivity) a;
        // OkHttp calls this off the main thread, so the error alert is posted to the UI thread.
        activity.runOnUiThread(() -> Alerts.showError(R.string.Cannot_connect_to_chat, activity));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final FragmentActivity activity = (FragmentActivity) a;
        String token = null;
        // try-with-resources closes the body even when string() throws.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                token = body.string().trim();
                // A JSON-quoted token such as "\"abc\"" is unquoted to abc. A lone quote of length
                // 1 is left as it is.
                if (token.length() > 1 && token.startsWith("\"") && token.endsWith("\"")) {
                    token = token.substring(1, token.length() - 1);
                }
            }
        }
        if (token == null || token.isEmpty()) {
            // A failed status, a missing body or an empty token (for example, a body of just two
            // quotes) all go through onFailure, so the user sees the same error in each case.
            onFailure(call, new IOException("no token, status " + response.code()));
            return;
        }
        final String customToken = token;
        activity.runOnUiThread(() -> FirebaseAuth.getInstance().signInWithCustomToken(customToken)
                .addOnCompleteListener(task -> {
                    // The listener runs later, so an activity that is finishing by then is left
                    // alone rather than given a dialog.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (!task.isSuccessful()) {
                        Alerts.showError(R.string.Cannot_connect_to_chat, activity);
                        return;
                    }
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    // Any open contacts dialog with the same tag is dismissed first, so repeated
                    // sign-ins do not stack dialogs.
                    ActionDialogFragment.dismissByTag(fragmentManager, TravelContactsDialog.class.toString());
                    TravelContactsDialog dialog = new TravelContactsDialog();
                    dialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                    dialog.setArguments(new Bundle());
                    dialog.show(fragmentManager, TravelContactsDialog.class.toString());
                }));
    }
}
