package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.chat3.ChatDialogFragment;
import app.chat4.ConversationDialog;
import app.searchpoi.SearchPoiFragment;
import common.UrlBuilder;
import places.PlaceAdapter;
import com.velbevik.view.component.AutoCompleteGooglePlaceEditText;
import com.velbevik.view.travel.segment.item.AddTripItemFragment;

/**
 * A text watcher whose job kind picks, once the text has changed: 1 shows the clean button of a
 * place field while it holds text, 6 and 8 let a chat's message be sent once it is not blank,
 * 7 lets a document be saved once its name is not blank, 9 shows the clear button of the POI
 * search and searches the new text, 11 updates the validate button of a trip item, 15 searches
 * the place search's places for the new text. The watchers of kinds 3, 4, 13 and 14 have no work
 * of their own.
 */
public final class i2_2 implements TextWatcher {
    public final Object a;
    public final int b;

    public i2_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString();
        boolean blank = text.trim().isEmpty();
        switch (b) {
            case 1: {
                View clean = ((AutoCompleteGooglePlaceEditText) a).cleanButton;
                if (clean != null) {
                    clean.setVisibility(text.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                }
                return;
            }
            case 6: {
                View send = ((ChatDialogFragment) a).sendButton;
                if (send != null) {
                    send.setEnabled(!blank);
                }
                return;
            }
            case 8: {
                View send = ((ConversationDialog) a).sendButton;
                if (send != null) {
                    send.setEnabled(!blank);
                }
                return;
            }
            case 7:
                ((View) a).setEnabled(!blank);
                return;
            case 9: {
                SearchPoiFragment fragment = (SearchPoiFragment) a;
                if (fragment.clearButton != null) {
                    fragment.clearButton.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                }
                fragment.scheduleSearch(text);
                return;
            }
            case 11:
                ((AddTripItemFragment) a).updateValidateButton();
                return;
            case 15:
                ((PlaceAdapter) ((UrlBuilder) a).adapter).getFilter().filter(text);
                return;
            default:
                return;
        }
    }
}
