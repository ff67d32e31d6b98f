/*
 * One listener class serves two views of RegisterGuideFragment, and kind chooses the action. Kind
 * 0 opens a LanguageDialogFragment in the fragment's child fragment manager. It is seeded with the
 * fragment's current country under "langKey". Any other kind goes to the privacy-policy branch.
 */
package app.register.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.language.LanguageDialogFragment;

public final class DialogClickListener implements View.OnClickListener
{
    public final int kind;

    public final RegisterGuideFragment owner;

    public DialogClickListener(RegisterGuideFragment owner, int type)
    {
        this.kind = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            // RegisterGuideFragment passes 0 for the country field and 1 for the terms text; every
            // value other than 0 falls to default.
            case 0:
                showCountryDialog();

                break;

            default:
                onPrivacyPolicyClick();

                break;
        }
    }

    private void showCountryDialog()
    {
        RegisterGuideFragment fragment = owner;

        String country = fragment.country;
        FragmentManager fragmentManager = fragment.getChildFragmentManager();

        // Any dialog already registered under this tag is cleared first. The same tag is passed to
        // show below, so repeated taps reuse one tag.
        ActionDialogFragment.removeFragmentByTag(fragmentManager, LanguageDialogFragment.class.toString());

        LanguageDialogFragment dialog = new LanguageDialogFragment();

        // Style 0 is DialogFragment.STYLE_NORMAL; the theme supplies the translucent look.
        dialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);

        Bundle args = new Bundle();

        // The country may be an empty string when none has been saved.
        args.putString("langKey", country);
        dialog.setArguments(args);
        dialog.show(fragmentManager, LanguageDialogFragment.class.toString());
    }

    private void onPrivacyPolicyClick()
    {
        RegisterGuideFragment fragment = owner;

        fragment.getClass();
    }


}
