/*
 * Dialog that stores a variant number and closes itself on back press; both branches of
 * onBackPressed dismiss, so every variant, including 0, behaves the same.
 */
package app.guide2;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public final class GuideDialog extends Dialog {

    public final int variant;
    public GuideDialog(@StyleRes int themeResId, @NonNull Context context,int variant) {
        super(context, themeResId);
        this.variant = variant;

    }

    @Override
    public final void onBackPressed(){

        switch (variant){
            case 0:
                dismiss();
                break;
            default:
                dismiss();
        }
    }

}
